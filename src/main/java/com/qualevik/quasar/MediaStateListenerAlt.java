/*
 * At playback end, stops the activity's player view if one exists, clears the stop listener, then
 * clears the activity's view and root fields.
 */
package com.qualevik.quasar;

import com.qualevik.quasar.media.MediaPlayerView;
import com.qualevik.quasar.media.PlaybackStopListener;

final class MediaStateListenerAlt implements PlaybackStopListener {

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
        if (activity.mediaPlayerView != null) {
            activity.mediaPlayerView.stop();
        }
        if (activity.mediaPlayerView != null) {
            // setStopListener is called on the MediaPlayerView class, not the instance, so the
            // listener it clears is class-wide.
            MediaPlayerView.setStopListener((PlaybackStopListener) null);
        }
        // Both clears run even when mediaPlayerView is already null.
        MainActivity.clearMediaPlayerView(activity);
        MainActivity.clearMediaPlayerRoot(activity);
    }
}
