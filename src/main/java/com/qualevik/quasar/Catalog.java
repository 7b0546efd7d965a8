package com.qualevik.quasar;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Client data of the xNet portal (SUBITV / SUBVOD). Per server slot: IPTV and VOD genres and
 * categories (StreamFolder), channels (Channel) and VOD items (VodItem). The genre groups of the
 * loaded server are ItemGroups named by genre id, with the channels in items and the VOD items in
 * subItems. The portal loading that fills these lists is not written yet.
 */
public final class Catalog {
    /** One slot per StalkerServerList entry. */
    static final int SERVER_COUNT = 5;

    static List[] itvGenres;
    static List[] itvCategories;
    static List[] channels;
    static List[] vodGenres;
    static List[] vodCategories;
    static List[] vodItems;
    static List groups;

    Context context;
    MessageListener listener;

    public Catalog(Context context) {
        this.context = context;
        load();
    }

    public final void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /** Makes the lists on first use; lists that already exist keep their items. */
    public static void load() {
        if (channels != null) {
            return;
        }
        itvGenres = new List[SERVER_COUNT];
        itvCategories = new List[SERVER_COUNT];
        channels = new List[SERVER_COUNT];
        vodGenres = new List[SERVER_COUNT];
        vodCategories = new List[SERVER_COUNT];
        vodItems = new List[SERVER_COUNT];
        for (int i = 0; i < SERVER_COUNT; i++) {
            itvGenres[i] = new ArrayList();
            itvCategories[i] = new ArrayList();
            channels[i] = new ArrayList();
            vodGenres[i] = new ArrayList();
            vodCategories[i] = new ArrayList();
            vodItems[i] = new ArrayList();
        }
        groups = new ArrayList();
    }

    /** Empties every list; the lists themselves stay. */
    public static void clear() {
        for (int i = 0; i < SERVER_COUNT; i++) {
            itvGenres[i].clear();
            itvCategories[i].clear();
            channels[i].clear();
            vodGenres[i].clear();
            vodCategories[i].clear();
            vodItems[i].clear();
        }
        groups.clear();
    }

    public static List getItvGenres(int server) {
        return itvGenres[server];
    }

    public static List getItvCategories(int server) {
        return itvCategories[server];
    }

    public static List getVodGenres(int server) {
        return vodGenres[server];
    }

    public static List getVodCategories(int server) {
        return vodCategories[server];
    }

    public static List getChannelList(int server) {
        return channels[server];
    }

    public static List getVodList(int server) {
        return vodItems[server];
    }

    /** An unknown genre gets a new empty list that is stored nowhere. */
    public static List getChannelsByGenre(String genreId) {
        for (int i = 0; i < groups.size(); i++) {
            if (((ItemGroup) groups.get(i)).name.equals(genreId)) {
                return ((ItemGroup) groups.get(i)).items;
            }
        }
        return new ArrayList();
    }

    /** An unknown genre gets a new empty list that is stored nowhere. */
    public static List getVodsByGenre(String genreId) {
        for (int i = 0; i < groups.size(); i++) {
            if (((ItemGroup) groups.get(i)).name.equals(genreId)) {
                return ((ItemGroup) groups.get(i)).subItems;
            }
        }
        return new ArrayList();
    }
}
