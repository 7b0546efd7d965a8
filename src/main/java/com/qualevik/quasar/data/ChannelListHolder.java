package com.qualevik.quasar.data;

import com.qualevik.quasar.Channel;
import com.qualevik.quasar.VodItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel list and the VOD list that the last played item came from; channel up/down and the
 * EPG guide walk these. Both start empty, never null.
 */
public final class ChannelListHolder {
    private static List<Channel> channels = new ArrayList<Channel>();
    private static List<VodItem> vodItems = new ArrayList<VodItem>();

    /** Keeps a copy: the panels clear their lists when they close. */
    public static void setList(List list) {
        channels = new ArrayList<Channel>(list);
    }

    /** Keeps a copy, as setList does. */
    public static void setVodList(List list) {
        vodItems = new ArrayList<VodItem>(list);
    }

    public static List<Channel> getLiveChannels() {
        return channels;
    }

    public static List<VodItem> getVodItems() {
        return vodItems;
    }
}
