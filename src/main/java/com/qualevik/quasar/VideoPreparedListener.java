package com.qualevik.quasar;

import android.media.MediaPlayer;

/**
 * Runs once the player is prepared.
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  final DefultVideoView videoView;

  VideoPreparedListener(DefultVideoView videoView) {
    this.videoView = videoView;
  }

  @Override
  public final void onPrepared(MediaPlayer mp) {
	videoView.resetPlayback();

    // prepared state
    videoView.currentState = 3;
    videoView.updateMediaController();

    videoView.startPlayback();
    videoView.restoreSeekPosition();

    // The controller is enabled only if one is attached.
    if (videoView.mediaController != null) {
    	videoView.mediaController.setEnabled(true);
    }
    videoView.videoWidth = mp.getVideoWidth();
    videoView.videoHeight = mp.getVideoHeight();
    // onPrepared fires last, after the size is stored, so the callback can read this stream's
    // dimensions.
    if (videoView.playerCallback != null) {
    	videoView.playerCallback.onPrepared();
    }
    
  }
}
