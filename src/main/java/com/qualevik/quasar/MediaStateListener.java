package com.qualevik.quasar;

import com.qualevik.quasar.media.MediaSession;
import com.qualevik.quasar.media.PlaybackEndListener;

final class MediaStateListener implements PlaybackEndListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new media state listener.
     *
     * @param activity the enclosing activity
     */
    MediaStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnd() {
        if (activity.mediaSession != null) {
            activity.mediaSession.stop();
        }
        if (activity.mediaSession != null) {
            // The end listener is static on MediaSession, so clearing it affects all sessions, not
            // only this one.
            MediaSession.setEndListener((PlaybackEndListener) null);
        }
        // vodPlayStop and closeVodPlayer run even when mediaSession is null.
        activity.vodPlayStop();
        activity.closeVodPlayer();
    }
}
