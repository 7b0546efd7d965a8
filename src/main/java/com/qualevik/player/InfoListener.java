/*
 * Info listener that ignores every MediaPlayer info event; returning false tells MediaPlayer the
 * event was not handled.
 */
package com.qualevik.player;

import android.media.MediaPlayer;

final class InfoListener implements MediaPlayer.OnInfoListener {
  final DefultMovieView view;

  InfoListener(DefultMovieView defultmovieview) {
	  this.view = defultmovieview;
  }

  @Override
public boolean onInfo(MediaPlayer mediaplayer, int i, int j) {
	  return false;
  }
}
