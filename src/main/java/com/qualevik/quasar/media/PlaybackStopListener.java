package com.qualevik.quasar.media;

/**
 * Told when an external-player session has ended.
 */
public interface PlaybackStopListener {
    void onEnd();
}
