/*
 * Holds a ContentType, one Channel, one VodItem and a ChannelInfo created on construction.
 */
package com.qualevik.quasar;

public final class SelectionState {
    public ChannelInfo settings = new ChannelInfo();
    public ContentType type;
    public Channel itvItem;
    public VodItem vodItem;
}
