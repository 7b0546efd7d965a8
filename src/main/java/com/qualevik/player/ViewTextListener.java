/*
 * Subtitle listener that passes each subtitle string it receives to the view's setSubtitleText for
 * display.
 */
package com.qualevik.player;

import com.qualevik.subclass.SubtitleListener;

final class ViewTextListener implements SubtitleListener {
  final DefultMovieView view;

  ViewTextListener(DefultMovieView defultmovieview) {
	 this.view = defultmovieview;
  }

  @Override
public void onSubtitle(String s) {
      this.view.setSubtitleText(s);
  }
}
