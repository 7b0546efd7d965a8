package com.qualevik.quasar;

import com.qualevik.quasar.media.MediaPlayerView;
import com.qualevik.quasar.media.PlaybackStopListener;

final class MediaStateListener implements PlaybackStopListener {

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
        if (activity.mediaPlayerView != null) {
            activity.mediaPlayerView.stop();
        }
        if (activity.mediaPlayerView != null) {
            // The end listener is static on MediaPlayerView, so clearing it affects all sessions, not
            // only this one.
            MediaPlayerView.setStopListener((PlaybackStopListener) null);
        }
        // vodPlayStop and closeVodPlayer run even when mediaPlayerView is null.
        MainActivity.clearMediaPlayerView(activity);
        MainActivity.clearMediaPlayerRoot(activity);
    }
}
