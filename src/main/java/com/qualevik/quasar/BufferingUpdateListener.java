/*
 * Copies each buffering percentage the MediaPlayer reports into the owning DefultVideoView's
 * bufferPercentage field, so the view always holds the latest reported value.
 */
package com.qualevik.quasar;

import android.media.MediaPlayer;

final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final DefultVideoView videoView;

    BufferingUpdateListener(final DefultVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onBufferingUpdate(final MediaPlayer mediaPlayer, final int bufferPercentage) {
        this.videoView.bufferPercentage = bufferPercentage;
        if (this.videoView.playerCallback != null) {
        }
    }
}
