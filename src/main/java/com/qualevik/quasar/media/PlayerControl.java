package com.qualevik.quasar.media;

/**
 * What the controller popup needs from a player view. Times are in milliseconds.
 */
public interface PlayerControl {
    int getCurrentPosition();

    int getDuration();

    int getBufferPercentage();

    boolean isPlaying();

    void pause();

    void start();

    void seekTo(int pos);
}
