package com.qualevik.quasar.epg;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel row of the EPG grid; items starts empty.
 */
public final class ChannelRow {
    public int name;
    public long channelId;
    public int rowId;
    public int lastItemId;
    public int selectedIndex;
    public int selectedItemId;
    public boolean loaded;
    public List items = new ArrayList();
}
