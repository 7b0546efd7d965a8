package com.qualevik.quasar;

/**
 * Mutable programme record; startTime, endTime and duration hold seconds as text.
 */
public final class EpgEntry {
    public String id;
    public String channelId;
    public String title;
    public String description;
    public String startTime;
    public String endTime;
    public String duration;
    public String displayDuration;
    public String info;
    public String extra;
    public String category;
    public String label;
    public String actor;
    public String caption;
    public String summary;
    public String remark;
}
