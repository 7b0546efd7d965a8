/*
 * Data holder for one VOD entry. In the code shown, only id, name and playUrl are read: for
 * matching delayed messages, for sorting and labels, and for playback.
 */
package com.qualevik.quasar;

/**
 * Mutable VOD record; fields start as null.
 */
public final class VodItem {
    public ContentType type;
    public String id;
    /**
     * VodNameComparator calls compareToIgnoreCase on name, so items being sorted need a non-null
     * name.
     */
    public String name;
    public String label;
    public String description;
    public String details;
    public String poster;
    public String url;
    public String rawName;
    public String directUrl;
    /**
     * UiHandler gives playUrl, not url or directUrl, to the player callback, so it must be set
     * before message 1 or 6 is handled.
     */
    public String playUrl;
    public String resolvedUrl;
    public String subtitle;
    public String lock;
    public String categoryId1;
    public String categoryId2;
    public String categoryId3;
    public String categoryId4;
    public String note;
    public String detail;
    public String setting;
    public String reference;
    public String marker;
    public String time;
    public String value;
    public String code;
    public String section;
    public String source;
    public String format;
    public String property;
    public String option;
    public String comment;
    public String memo;
    public String hint;
    public String notice;
    public String element;
    public String descriptor;
    public String attribute;
    public String entry;
    public String status;
    public String record;
    public String text;
    public String flag;
    public String content;
}
