package com.qualevik.quasar;

import android.media.MediaPlayer;

/**
 * Reports media completion through onCompletion. Nothing happens when no playerCallback is set.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
    final DefultVideoView videoView;
    
    CompletionListener(final DefultVideoView videoView2) {
        this.videoView = videoView2;
    }
    
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        if (this.videoView.playerCallback != null) {
            this.videoView.playerCallback.onCompletion();
        }
    }
}
