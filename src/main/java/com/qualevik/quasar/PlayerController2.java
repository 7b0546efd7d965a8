package com.qualevik.quasar;

/**
 * Hands a chosen SUBITV/SUBVOD item to the host: stop before a new item starts, then play by title
 * and url, with the subtitle url for the internal engines.
 */
public interface PlayerController2 {
    void stop();

    void play(String title, String url);

    void play(String title, String url, String subtitleUrl);

    /**
     * The host picks the engine itself when it plays the url, so this is the same request as play.
     */
    default void playExternal(String title, String url) {
        play(title, url);
    }
}
