package com.qualevik.quasar;

import com.qualevik.quasar.media.BufferingListener;

final class MediaPlayerListener implements BufferingListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new media player listener.
     *
     * @param activity the enclosing activity
     */
    MediaPlayerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBufferingChanged(boolean isBuffering) {

        // When buffering starts the controller is rebound to videoPlayer; when it stops the
        // overlay closes.
        if (isBuffering && activity.playerController != null) {
            activity.playerController.attachSource(activity.mediaController);
        }

        if (!isBuffering) {
            activity.closeOverlay();
        }
    }
}
