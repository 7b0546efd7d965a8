package com.qualevik.quasar;

import com.qualevik.quasar.media.BufferingListener;

final class MediaPlayerListenerAlt implements BufferingListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new media player listener alt.
     *
     * @param activity the enclosing activity
     */
    MediaPlayerListenerAlt(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBufferingChanged(boolean isBuffering) {
        // Same behaviour as MediaPlayerListener: a null mediaController is skipped, and the
        // overlay closes once buffering stops.
        if (isBuffering) {
            if (activity.playerController != null) {
                activity.playerController.attachSource(activity.mediaController);
            }
        }

        if (!isBuffering) {
            activity.closeOverlay();
        }
    }
}
