/*
 * Single-string result callback; loadPlaylist reports "FINISH" through it.
 */
package com.qualevik.quasar;

public interface ResultListener {
    void onResult(String result);
}
