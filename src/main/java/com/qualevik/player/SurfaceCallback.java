/*
 * Ties the view's media player to its drawing surface. On creation it stores the holder and opens
 * the video, on a change it records the size, and on destruction it tears the player down and
 * suspends the controls.
 */
package com.qualevik.player;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
	final DefultMovieView view;

	SurfaceCallback(DefultMovieView defultmovieview) {
		view = defultmovieview;
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		// In SurfaceHolder.Callback, j is the width and k the height; the format i is ignored.
		view.pendingValue = j;
		view.pendingFlag = k;
		view.surfaceHolder = surfaceholder;
	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		view.surfaceHolder = surfaceholder;
		if (view.playState != 2)
			view.openVideo();
		view.playState = 1;
		if (view.errorListener != null) {
			ControlsCallback listener = view.errorListener;
		}
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// The callback is removed first; the player is stopped only if it is playing, then reset
		// and released before the view drops its reference.
		surfaceholder.removeCallback(view.surfaceCallback);
		view.surfaceHolder = null;
		if (view.mediaPlayer != null) {
			if (view.mediaPlayer.isPlaying())
				view.mediaPlayer.stop();
			view.mediaPlayer.reset();
			view.mediaPlayer.release();
			DefultMovieView.releaseMediaPlayer(view);
		}
		view.hideSubtitleView();
		if (view.errorListener != null) {
			ControlsCallback listener = view.errorListener;
		}
		if (view.controller != null)
			view.controller.suspendControls();
	}

}
