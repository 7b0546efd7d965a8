package com.qualevik.quasar.data;

import com.qualevik.quasar.Channel;
import com.qualevik.quasar.ChannelInfo;
import com.qualevik.quasar.ContentType;
import com.qualevik.quasar.SelectionState;
import com.qualevik.quasar.VodItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Recently played items, oldest first, as SelectionState entries for the RECENT lists. Kept in
 * memory only.
 */
public final class ContentLoader {
    private static List recents = new ArrayList();

    /**
     * Adds the item just written into the playing slot. The same item (type and id) played before
     * moves to the end. A missing channel or VOD item is stored as an empty one, as RecentChannelAdapter
     * reads itvItem for every type outside VOD and SUBVOD.
     */
    public static void load(ChannelInfo playing, Channel channel, VodItem vodItem) {
        SelectionState entry = new SelectionState();
        entry.type = playing.serviceType;
        entry.itvItem = channel != null ? channel : new Channel();
        entry.vodItem = vodItem != null ? vodItem : new VodItem();
        entry.settings.channelId = playing.itemId;
        entry.settings.category = playing.genreId;
        entry.settings.categoryType = playing.serverIndex;

        String id = channel != null ? channel.id : vodItem.id;
        for (int i = recents.size() - 1; i >= 0; i--) {
            SelectionState old = (SelectionState) recents.get(i);
            String oldId = old.itvItem.id != null ? old.itvItem.id : old.vodItem.id;
            if (old.type == entry.type && id != null && id.equals(oldId)) {
                recents.remove(i);
            }
        }
        recents.add(entry);
    }

    /** Drops the entries of one type, or every entry for ALL, when that source's lists change. */
    public static void reload(ContentType type) {
        for (int i = recents.size() - 1; i >= 0; i--) {
            if (type == ContentType.ALL || ((SelectionState) recents.get(i)).type == type) {
                recents.remove(i);
            }
        }
    }

    public static List getRecentList() {
        return recents;
    }
}
