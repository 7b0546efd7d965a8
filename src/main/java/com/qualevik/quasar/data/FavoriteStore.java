package com.qualevik.quasar.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The xNet favourites (SettingsHolder entries) shown in the FAVORITE column. Nothing adds to it yet.
 */
public final class FavoriteStore {
    private static List favorites = new ArrayList();

    public static List getFavorites() {
        return favorites;
    }
}
