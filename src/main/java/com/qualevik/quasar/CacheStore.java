/*
 * Keeps static name and item fields plus a listener, which only clear() resets.
 */
package com.qualevik.quasar;

import java.util.ArrayList;
import java.util.List;

public final class CacheStore {
    private static String storageName = "storage";
    private static List items = new ArrayList();
    private Listener listener;

    public final void clear() {
        this.listener = null;
    }
}
