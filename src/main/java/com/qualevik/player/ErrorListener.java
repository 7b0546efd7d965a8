/*
 * Handles MediaPlayer errors by setting the view's play and target states to -1 and suspending
 * controls through the callback and the controller when present. It then stops, releases and
 * clears any subtitle reader before hiding the subtitle view.
 */
package com.qualevik.player;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
  final DefultMovieView view;

  ErrorListener(DefultMovieView defultmovieview) {
	  this.view = defultmovieview;
  }

  public boolean onError(MediaPlayer mediaplayer, int i, int j) {
      this.view.playState = -1;
      this.view.targetState = -1;

      if (view.errorListener != null)
    	  view.errorListener.suspendControls();
      if (view.controller != null)
    	  view.controller.suspendControls();
      
        if (view.subtitleReader != null) {
            view.subtitleReader.stop();
            view.subtitleReader.release();
            view.subtitleReader.setSubtitle(null);
            DefultMovieView.resetSubtitleReader(view);
        }

        view.hideSubtitleView();
      // Returning true marks the error as handled, so MediaPlayer does not go on to call the
      // completion listener.
      return true;
  }
}
