/*
 * Keeps the view's recorded video size in step with the player. Each size change copies the
 * player's width and height into the view and, when both are nonzero, fixes the surface buffer to
 * that size.
 */
package com.qualevik.player;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

	final DefultMovieView view;
    VideoSizeListener(DefultMovieView view) {

        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int i, int j) {
        this.view.videoWidth = mp.getVideoWidth();
        this.view.videoHeight = mp.getVideoHeight();
        // The player reports 0 while a size is not known, and then the surface keeps its previous
        // fixed size.
        if (this.view.videoWidth != 0 && this.view.videoHeight != 0) {

            this.view.surfaceHolder
                    .setFixedSize(this.view.videoWidth, this.view.videoHeight);
        }

    }
}
