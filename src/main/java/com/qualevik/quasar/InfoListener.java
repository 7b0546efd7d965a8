package com.qualevik.quasar;

import android.media.MediaPlayer;

/**
 * Info events of the player; none is handled.
 */
final class InfoListener implements MediaPlayer.OnInfoListener {
	final DefultVideoView view;

	InfoListener(DefultVideoView view) {
		this.view = view;
	}

	@Override
	public boolean onInfo(MediaPlayer mediaplayer, int what, int extra) {
		// Returning false reports the info event as not handled.
		return false;
	}
}
