package com.qualevik.quasar.media;

import android.view.ViewTreeObserver;

/**
 * Ends the external-player session when the window gets the focus back after losing it.
 */
final class SessionFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

    final MediaPlayerView owner;
    boolean away;

    SessionFocusListener(MediaPlayerView view) {
        owner = view;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            away = owner.playing;
        } else if (away) {
            away = false;
            owner.end();
        }
    }
}
