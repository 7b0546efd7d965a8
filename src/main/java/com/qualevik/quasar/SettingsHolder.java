/*
 * Wraps a single ChannelInfo, which is created when the holder is constructed.
 */
package com.qualevik.quasar;

public final class SettingsHolder {
    public ChannelInfo settings = new ChannelInfo();
}
