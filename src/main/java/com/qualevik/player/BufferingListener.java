/*
 * Receives MediaPlayer buffering progress, logs it under the view's log tag and stores the
 * reported percentage in the view's bufferPercent field, where the rest of the player can read it.
 */
package com.qualevik.player;

import android.media.MediaPlayer;
import android.util.Log;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
  final DefultMovieView view;

  BufferingListener(DefultMovieView defultmovieview) {
	  this.view = defultmovieview;
  }

 public void onBufferingUpdate(MediaPlayer mediaplayer, int i) {

     Log.d(view.logTag, "onBufferingUpdate ==== percent" + i);
     
     this.view.bufferPercent = i;
     
     if (this.view.errorListener != null) {
    	 ControlsCallback listener = this.view.errorListener;
     }
 }
}
