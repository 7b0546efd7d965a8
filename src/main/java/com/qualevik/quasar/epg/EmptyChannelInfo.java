package com.qualevik.quasar.epg;

/**
 * A channel row that has no programmes yet.
 */
public final class EmptyChannelInfo {
    public String id;
    public int index;
}
