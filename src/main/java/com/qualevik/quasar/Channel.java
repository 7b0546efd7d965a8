/*
 * Describes one channel as plain public fields filled by its loaders; Catalog.readLists, for
 * example, copies url into streamUrl, sets blockedFlag and suspendedFlag to "0" and files the
 * channel under groupId.
 */
package com.qualevik.quasar;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable channel record; programs starts empty, the other fields start as null, 0 or false.
 */
public final class Channel {
    public ContentType type;
    /**
     * ChannelSelectedListener passes this to Integer.parseInt, so there it must be decimal text or
     * a NumberFormatException is thrown.
     */
    public String id;
    public String name;
    public int number;
    public String url;
    public String streamUrl;
    public String playUrl;
    public String resolvedUrl;
    public String originalUrl;
    public String currentUrl;
    public String command;
    public String groupId;
    public String logoUrl;
    public String lock;
    public boolean favorite;
    public String archiveFlag;
    public String catchupFlag;
    public String blockedFlag;
    public String suspendedFlag;
    public String censoredFlag;
    public String hidden;
    public String ratings;
    public String heading;
    public String marker;
    public String status;
    public String blurb;
    public String format;
    public String credit;
    public String byline;
    public String slot;
    public String handle;
    public String flag;
    public List<EpgEntry> programs = new ArrayList<EpgEntry>();
}
