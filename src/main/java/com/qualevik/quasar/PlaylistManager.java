/*
 * Holds playlist state in static fields that launcher and handler code read without an instance.
 * sources has five slots, each with channel, VOD and folder lists. loadPlaylist fills slot 4 from
 * StreamListDb, marks saved favorites and groups channels by tab id into categories. The static
 * add, reset and rebuildTabs methods let PlayerMessageHandler redo that grouping later. An
 * instance has to be constructed first, because that is what creates sources.
 */
package com.qualevik.quasar;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistManager {
    private final int stateIdle = 0;
    private final int stateLoading = 1;
    private final int stateReady = 2;
    private final int stateError = 3;
    private final boolean enabled = false;
    private final boolean visible = false;

    // One entry per source slot; slot 4 holds the M3U file.
    private static List<MediaItem> sources;

    /**
     * Read from WifiManager on the first loadPlaylist and kept for the life of this instance.
     */
    private String macAddress;
    private int count;

    // Active slot fields; they point to the lists of sources.get(4).
    private List<Channel> items;
    private List<VodItem> subtitles;
    private List<StreamFolder> tabList;
    private List<StreamFolder> subTabs;
    private List<StreamFolder> extraItems;
    private AccountStatus info;
    private StringBuffer buffer;

    /**
     * Stays -1 until loadPlaylist sets it to 4. Until then, the static methods that index sources
     * with it (clearFavorites, updateFavorites and getListByName("*")) throw
     * IndexOutOfBoundsException.
     */
    private static int currentSource = -1;
    private static List<ItemGroup> subCategories = null;
    /**
     * One ItemGroup per tab, named by the tab id and in tab order; it is null until loadPlaylist
     * or rebuildTabs first runs.
     */
    private static List<ItemGroup> categories = null;
    /**
     * Holds the loaded channel objects themselves, not copies, so a favorite flag set here is the
     * same object the category groups hold.
     */
    private static List<Channel> favorites = null;

    private String lastName = null;
    private List<Object> history = new ArrayList<Object>();
    private String title = "";
    private String label = "";
    private String sortKey = "";
    private String lastError = null;

    private String lastPath = null;

    Context context;
    private ResultListener listener;
    private String filter = "";
    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so a
     * PlaylistManager can be built only on a thread that has one.
     */
    private Handler handler = new PlaylistHandler(this);
    private long startTime = 0;

    /**
     * Every construction replaces the static sources and favorites, so creating a second instance
     * discards whatever an earlier one had loaded.
     */
    public PlaylistManager(Context context) {
        sources = new ArrayList<MediaItem>();
        for (int i = 0; i < 5; i++) {
            MediaItem item = new MediaItem();
            sources.add(item);
        }
        lastError = null;
        this.context = context;
        lastPath = null;
        count = 0;
        favorites = new ArrayList<Channel>();
    }

    public static int getCurrentSource() {
        return currentSource;
    }

    public final void setListener(ResultListener listener) {
        this.listener = listener;

        return;
    }

    /**
     * Creates the slot's channel list on first use and returns the live list, not a copy.
     */
    public static List<Channel> getItems(int serverType) {
        if (sources.get(serverType).genres == null) {
            sources.get(serverType).genres = new ArrayList<Channel>();
        }

        return sources.get(serverType).genres;
    }

    /**
     * The old list is cleared before it is replaced, so holders of the old reference see it empty
     * rather than seeing the new list.
     */
    public static void resetItems(int serverType) {
        if (sources.get(serverType).genres != null) {
            sources.get(serverType).genres.clear();
        }

        sources.get(serverType).genres = new ArrayList<Channel>();
    }

    public static void addItems(int serverType, List<Channel> list) {
        if (sources.get(serverType).genres == null) {
            sources.get(serverType).genres = new ArrayList<Channel>();
        }

        sources.get(serverType).genres.addAll(list);
        return;
    }

    /**
     * The loop runs backwards so that remove(i) shifts only entries that were already checked.
     * Every entry with the id is removed, so ids [a, b, a] minus a leave [b].
     */
    public static  List<Channel> removeFavorite(Channel entry) {
        if (favorites == null) {
            favorites = new ArrayList<Channel>();
        }

        for (int i = favorites.size() - 1; i >= 0; i--) {
            if (favorites.get(i).id.equals(entry.id)) {
                favorites.remove(i);
            }
        }

        return favorites;
    }

    /**
     * Only the current slot's channels lose their flag, and that slot's genres list must already
     * exist.
     */
    public static void clearFavorites() {
        if (favorites == null) {
            favorites = new ArrayList<Channel>();
        }

        favorites.clear();

        List<Channel> channels = sources.get(currentSource).genres;
        for (int i = 0; i < channels.size(); i++) {
            channels.get(i).favorite = false;
        }
    }

    /**
     * No duplicate check is made, so adding the same channel twice lists it twice.
     */
    public static List<Channel> addFavorite(Channel entry) {
        if (favorites == null) {
            favorites = new ArrayList<Channel>();
        }

        favorites.add(entry);

        return favorites;
    }

    /**
     * Rebuilds favorites from scratch and sets flags to true without ever clearing one. Each saved
     * entry marks every current-slot channel that has the same id and name, and entries with no
     * match are returned. For example, saved [A, B] with only A loaded gives favorites [A] and
     * returns [B].
     */
    public static List<Channel> updateFavorites(List<Channel> list) {
        List<Channel> channels = new ArrayList<Channel>();
        if (favorites == null) {
            favorites = new ArrayList<Channel>();
        }

        favorites.clear();

        for (int i = 0; i < list.size(); i++) {
            boolean exist = false;
            for (int j = 0; j < sources.get(currentSource).genres.size(); j++) {
                if (list.get(i).id
                        .equals(sources.get(currentSource).genres.get(j).id)
                        && list.get(i).name.equals(sources.get(currentSource).genres
                        .get(j).name)) {
                    sources.get(currentSource).genres.get(j).favorite = true;
                    favorites.add(sources.get(currentSource).genres.get(j));
                    exist = true;
                }
            }
            if (exist) {
                continue;
            }
            channels.add(list.get(i));
        }

        return channels;
    }

    /**
     * "*" returns the whole slot list and "dafav" returns the live favorites. Any other name
     * returns the items of the first group with that name, or a new empty list when none matches.
     * Those other names need categories to be non-null.
     */
    public static List<Channel> getListByName(String name) {
        List<Channel> channels = null;
        if (name.equals("*")) {
            channels = sources.get(currentSource).genres;

            return channels;
        } else if (name.equals("dafav")) {
            channels = favorites;
            return channels;

        } else {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).name.equals(name)) {
                    return categories.get(i).items;
                }
            }

            channels = new ArrayList<Channel>();
        }

        return channels;
    }

    public static List<StreamFolder> getSubItems(int serverType) {
        if (sources.get(serverType).links == null) {
            sources.get(serverType).links = new ArrayList<StreamFolder>();
        }

        return sources.get(serverType).links;
    }

    /**
     * Appends without a duplicate check; call order becomes tab order and group order in
     * rebuildTabs.
     */
    public static void addTab(int serverType, StreamFolder folder) {
        if (sources.get(serverType).links == null) {
            sources.get(serverType).links = new ArrayList<StreamFolder>();
        }

        sources.get(serverType).links.add(folder);
        return;
    }

    public static void resetSubItems(int serverType) {
        if (sources.get(serverType).links != null) {
            sources.get(serverType).links.clear();
        }

        sources.get(serverType).links = new ArrayList<StreamFolder>();
    }

    /**
     * Old groups are emptied before the new lists are built, so holders of old group lists see
     * them empty. A channel lands in the group for each tab whose id equals its groupId, and in no
     * group if none does. subCategories is left empty here. The slot's links and genres lists must
     * both exist.
     */
    public static void rebuildTabs(int serverType) {
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                categories.get(i).items.clear();
                categories.get(i).subItems.clear();
            }

            categories.clear();
        }

        if (subCategories != null) {
            for (int i = 0; i < subCategories.size(); i++) {
                subCategories.get(i).items.clear();
                subCategories.get(i).subItems.clear();
            }

            subCategories.clear();
        }

        categories = new ArrayList<ItemGroup>();
        subCategories = new ArrayList<ItemGroup>();

        for (int i = 0; i < sources.get(serverType).links.size(); i++) {
            ItemGroup group = new ItemGroup();
            group.name = sources.get(serverType).links.get(i).id;
            group.items = new ArrayList<Channel>();
            group.subItems = new ArrayList<VodItem>();

            for (int j = 0; j < sources.get(serverType).genres.size(); j++) {
                if (sources.get(serverType).links.get(i).id
                        .equals(sources.get(serverType).genres.get(j).groupId)) {
                    group.items.add(sources.get(serverType).genres
                            .get(j));
                }
            }

            categories.add(group);
        }
    }

    /**
     * Dereferences all five lists in every slot, so a null list in any slot throws
     * NullPointerException. The favorites list is left untouched.
     */
    public static void clearAll() {
        for (int i = 0; i < 5; i++) {
            sources.get(i).genres.clear();
            sources.get(i).seasons.clear();
            sources.get(i).links.clear();
            sources.get(i).children.clear();
            sources.get(i).tags.clear();
        }

        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                categories.get(i).items.clear();
                categories.get(i).subItems.clear();
            }

            categories.clear();
        }

        if (subCategories != null) {
            for (int i = 0; i < subCategories.size(); i++) {
                subCategories.get(i).items.clear();
                subCategories.get(i).subItems.clear();
            }

            subCategories.clear();
        }

        return;
    }

    /**
     * Runs synchronously on the calling thread, database reads included. It announces the start by
     * broadcast, rebuilds slot 4, marks favorites, groups channels into categories and finally
     * notifies the listener. Every path that completes returns true.
     */
    public final boolean loadPlaylist() {

        Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
        intent.putExtra("DLMSG", "M3UFile, Start");
        context.sendBroadcast(intent);

        currentSource = 4;

        // Empties the old groups so anything still holding them sees no stale channels; the group
        // lists themselves are replaced further down.
        if (subCategories != null) {
            for (int i = 0; i < subCategories.size(); i++) {
                subCategories.get(i).items.clear();
                subCategories.get(i).subItems.clear();
            }
        }
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                categories.get(i).items.clear();
                categories.get(i).subItems.clear();
            }
        }

        // getSystemService("wifi") is expected to yield a WifiManager; the address is fetched only
        // when none is cached yet.
        if (this.macAddress == null) {
            WifiManager wimanager = (WifiManager) context
                    .getSystemService("wifi");

            this.macAddress = wimanager.getConnectionInfo().getMacAddress();
        }

        sources.get(4).builder = new StringBuffer(64);
        sources.get(4).metadata = new AccountStatus();

        // Each slot-4 list is cleared and then replaced by a new one, the same clear-then-replace
        // rule resetItems follows.
        if (sources.get(4).genres != null) {
            sources.get(4).genres.clear();
        }
        sources.get(4).genres = new ArrayList<Channel>();

        if (sources.get(4).seasons != null) {
            sources.get(4).seasons.clear();
        }
        sources.get(4).seasons = new ArrayList<VodItem>();

        if (sources.get(4).links != null) {
            sources.get(4).links.clear();
        }
        sources.get(4).links = new ArrayList<StreamFolder>();

        if (sources.get(4).children != null) {
            sources.get(4).children.clear();
        }
        sources.get(4).children = new ArrayList<StreamFolder>();

        if (sources.get(4).tags != null) {
            sources.get(4).tags.clear();
        }
        sources.get(4).tags = new ArrayList<StreamFolder>();

        // These instance fields now alias slot 4's lists, so the adds below through tabList and
        // items fill slot 4 directly.
        buffer = sources.get(4).builder;
        info = sources.get(4).metadata;
        items = sources.get(4).genres;
        subtitles = sources.get(4).seasons;
        tabList = sources.get(4).links;
        subTabs = sources.get(4).children;
        extraItems = sources.get(4).tags;

        // Tab order is MyFavorite first, then the database folders, My URL, ADD, ADD URL, DELETE ALL. The
        // "dafav" id is the same name getListByName treats as the favorites list.
        StreamFolder defaultEntry = new StreamFolder();
        defaultEntry.id = "dafav";
        defaultEntry.position = "1000";
        defaultEntry.name = "MyFavorite";
        defaultEntry.flag = 0;
        tabList.add(defaultEntry);

        // Database folders go after MyFavorite and before the built-in tabs, and the database
        // videos are the only channels loaded.
        StreamListDb streamDb = new StreamListDb(context);

        List<StreamFolder> tabs = streamDb.getFolders();
        List<Channel> myvideos = streamDb.getVideos();

        tabList.addAll(tabs);

        items.addAll(myvideos);

        streamDb.close();

        defaultEntry = new StreamFolder();
        defaultEntry.id = "addurl";
        defaultEntry.position = "1002";
        defaultEntry.name = "My URL";
        defaultEntry.flag = 0;
        tabList.add(defaultEntry);

        defaultEntry = new StreamFolder();
        defaultEntry.id = "+";
        defaultEntry.position = "1";
        defaultEntry.name = "ADD";
        defaultEntry.flag = 0;
        tabList.add(defaultEntry);

        defaultEntry = new StreamFolder();
        defaultEntry.id = "+url";
        defaultEntry.position = "1003";
        defaultEntry.name = "ADD URL";
        defaultEntry.flag = 0;
        tabList.add(defaultEntry);

        defaultEntry = new StreamFolder();
        defaultEntry.id = "-";
        defaultEntry.position = "1001";
        defaultEntry.name = "DELETE ALL";
        defaultEntry.flag = 0;
        tabList.add(defaultEntry);

        // Set favorite status for existing channels
        favorites.clear();

        // Matches the way updateFavorites works but also deletes from the store. For example,
        // store [A, B] with only A loaded flags A, adds it to favorites and removes B's id from
        // the store.
        FavM3uStore store = new FavM3uStore(context);
        ArrayList<Channel> favs = store.getAll();
        for (int i = 0; i < favs.size(); i++) {
            boolean exist = false;
            for (int j = 0; j < items.size(); j++) {
                if (favs.get(i).id.equals(items.get(j).id)
                        && favs.get(i).name.equals(items.get(j).name)) {
                    items.get(j).favorite = true;
                    favorites.add(items.get(j));
                    exist = true;
                }
            }
            if (exist) {
                continue;
            }
            store.removeFavourite(favs.get(i).id);
        }

        store.close();

        // Build categories list
        categories = new ArrayList<ItemGroup>();
        subCategories = new ArrayList<ItemGroup>();

        // Each tab id becomes a group holding every channel whose groupId equals that id, in the
        // order tabList and items have.
        for (int i = 0; i < tabList.size(); i++) {
            ItemGroup group = new ItemGroup();
            group.name = tabList.get(i).id;
            group.items = new ArrayList<Channel>();
            group.subItems = new ArrayList<VodItem>();

            for (int j = 0; j < items.size(); j++) {
                if (tabList.get(i).id
                        .equals(items.get(j).groupId)) {
                    group.items.add(items.get(j));
                }
            }

            categories.add(group);
        }

        for (int i = 0; i < subTabs.size(); i++) {
            ItemGroup group = new ItemGroup();
            group.name = subTabs.get(i).id;
            group.items = new ArrayList<Channel>();
            group.subItems = new ArrayList<VodItem>();

            // A VOD item joins every subgroup whose id equals any one of its four category ids, so
            // it can appear in several subgroups.
            for (int j = 0; j < subtitles.size(); j++) {
                if (subTabs.get(i).id
                        .equals(subtitles.get(j).categoryId1)
                        || subTabs.get(i).id
                        .equals(subtitles.get(j).categoryId2)
                        || subTabs.get(i).id
                        .equals(subtitles.get(j).categoryId3)
                        || subTabs.get(i).id
                        .equals(subtitles.get(j).categoryId4)) {
                    group.subItems.add(subtitles.get(j));
                }
            }

            subCategories.add(group);
        }

        // The listener hears "FINISH" only after categories, subCategories and favorites are all
        // in place.
        if (this.listener != null) {
            this.listener.onResult("FINISH");
        }

        return true;
    }

}
