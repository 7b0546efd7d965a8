package com.qualevik.quasar;

/**
 * Playback events from a DefultVideoView to its owner.
 */
public interface PlayerListener2 {
    void onPrepared();

    void onError(int what, int extra);

    /** The video could not be opened. */
    void onError();

    void onBuffering(boolean buffering);

    void onCompletion();
}
