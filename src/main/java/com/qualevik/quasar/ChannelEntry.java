package com.qualevik.quasar;

/**
 * Mutable M3U server slot record; fields start as null, 0 or false.
 */
public final class ChannelEntry {
    public int index;
    public String name;
    public String url;
    public String logo;
    public String group;
    public String epg;
    public String extra;
    public String extraInfo;
    public String state;
    public String info;
    public boolean active;

    ChannelEntry(ChannelStore store) {
    }
}
