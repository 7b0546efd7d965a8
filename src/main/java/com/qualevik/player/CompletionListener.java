/*
 * When playback reaches the end, sets the view's play and target states to 6 and releases the
 * view, then asks the callback to exit and the controller to suspend its controls, each only if it
 * is set.
 */
package com.qualevik.player;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
  final DefultMovieView view;

  CompletionListener(DefultMovieView defultmovieview) {
	  this.view = defultmovieview;
  }

  public void onCompletion(MediaPlayer mediaplayer) {
	  
      this.view.playState = 6;
      this.view.targetState = 6;
      this.view.release();

      if (view.errorListener != null) {
    	  view.errorListener.exitPlayer();
      }
      
      if (view.controller != null) {
    	  view.controller.suspendControls();
      }
  }
}
