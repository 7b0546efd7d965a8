/*
 * Keeps the video view's size fields and surface buffer in step with the stream. On each size
 * change it reads the width and height from the player and fixes the surface holder to them.
 */
package com.qualevik.quasar;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final DefultVideoView videoView;

    VideoSizeListener(DefultVideoView videoView) {
        this.videoView  = videoView;
    }
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        this.videoView.videoWidth = mediaPlayer.getVideoWidth();
        this.videoView.videoHeight = mediaPlayer.getVideoHeight();
        // A width or height of 0 means the size is not known yet, so the surface keeps its
        // previous size.
        if ((this.videoView.videoWidth != 0) && (this.videoView.videoHeight != 0))
            videoView.surfaceHolder.setFixedSize(this.videoView.videoWidth, this.videoView.videoHeight);
    }
}
