/*
 * Once the media player is prepared, calls the view's static helpers in order: update the video
 * state, set play state 3, show the controls, apply the subtitle settings and seek to the start.
 * It then enables the controller, records the video size and notifies the callback.
 */
package com.qualevik.player;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {

  final DefultMovieView view;

  PreparedListener(DefultMovieView defultmovieview) {
	  this.view = defultmovieview;
  }

  public void onPrepared(MediaPlayer mediaplayer) {
	  DefultMovieView.updateVideoState(this.view);
	  this.view.playState = 3;
	  DefultMovieView.showControls(this.view);
	  DefultMovieView.applySubtitleSettings(this.view);
	  DefultMovieView.seekToStart(this.view);

	  if (this.view.controller != null)
		  this.view.controller.setEnabled(true);
	  this.view.videoWidth = mediaplayer.getVideoWidth();
	  this.view.videoHeight = mediaplayer.getVideoHeight();

      if (this.view.errorListener != null) {
          // With ControlsCallbackImpl, this call hides the progress bar and starts playback.
          this.view.errorListener.hideControls();
      }
  }

}
