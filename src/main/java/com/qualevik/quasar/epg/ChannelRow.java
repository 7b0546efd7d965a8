package com.qualevik.quasar.epg;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel row of the EPG grid; items starts empty.
 */
public final class ChannelRow {
    public String name;
    public long channelId;
    public int rowId;
    public int lastItemId;
    public int focusedIndex;
    public int focusedId;
    public boolean selected;
    public List<EpgItem> items = new ArrayList<>();
}
