package com.qualevik.quasar;

import com.qualevik.quasar.media.MediaSession;
import com.qualevik.quasar.media.PlaybackEndListener;

final class MediaStateListenerAlt implements PlaybackEndListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new media state listener alt.
     *
     * @param activity the enclosing activity
     */
    MediaStateListenerAlt(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnd() {
        if (activity.mediaSession != null) {
            activity.mediaSession.stop();
        }
        if (activity.mediaSession != null) {
            // The static end listener is cleared for all sessions; the stop calls below run even
            // without a session.
            MediaSession.setEndListener((PlaybackEndListener) null);
        }
        activity.vodPlayStop();
        activity.closeVodPlayer();
    }
}
