/*
 * Handler loop that, while the view has a media player, reads the current position every 500 ms
 * and moves the subtitle reader to that position when the view's seeking flag is set.
 */
package com.qualevik.player;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PlaybackHandler extends Handler {
  final DefultMovieView view;

  PlaybackHandler(DefultMovieView defultmovieview) {
	  this.view = defultmovieview;
  }

  public void handleMessage(Message message) {

      // Returning here drops the message without scheduling the next one, which ends the 500 ms
      // loop.
      if (this.view.mediaPlayer == null) {
          Log.e(view.logTag, "mMediaPlayer is null");
          return;
      }

      switch (message.what ){
        
          case 1:
              int i = (int)this.view.mediaPlayer.getCurrentPosition();

              if(i<0) i = 0;

              if(this.view.seeking)
                  this.view.subtitleReader.seekTo(i);

              // 500ms 마다 자막 위치를 갱신
              this.view.playbackHandler.sendEmptyMessageDelayed(1, 500L);
              
              break;
          default:
              Log.e(view.logTag, "Unknown message type "+message.what);
              break;
      }
  }
}
