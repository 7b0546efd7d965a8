/*
 * Records the play or record state of one slot as plain public fields; ChannelRegistry.getStates
 * and getStreamInfo return lists of these.
 */
package com.qualevik.quasar;

/**
 * Mutable play or record state of one slot; state 0 means idle.
 */
public final class ChannelInfo {
    public int state;
    public ContentType serviceType;
    public String itemId;
    public String name;
    public String genreId;
    public int serverIndex;
    public String url;
    public int position;
    public int number;
    public boolean locked;
    public int duration;
    public int resumePosition;
    public String description;
    public String code;
    public String label;
    public String symbol;
    public String logo;
    public String logoUrl;
    public String sourceUrl;
    public String recordName;
    public String recordDir;
    public String recordFileName;
    public String channelId;
    public String category;
    public int categoryType;
}
