package com.qualevik.quasar;

/**
 * SubtitleVodPlayerLauncher asks its host to close the panel, also when the selected item is
 * already playing.
 */
public interface StatusCallback {
    void close();
}
