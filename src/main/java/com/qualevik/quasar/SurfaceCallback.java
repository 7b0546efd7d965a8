package com.qualevik.quasar;

import android.view.SurfaceHolder;

/**
 * Opens the video once the surface exists and frees the player and subtitles when it goes.
 */
final class SurfaceCallback implements SurfaceHolder.Callback {
	final DefultVideoView view;

	SurfaceCallback(DefultVideoView view) {
		this.view = view;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
		view.surfaceHolder = surfaceholder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		view.surfaceHolder = surfaceholder;
		// openVideo is skipped when the video is already opened. The state becomes PREPARING
		// either way.
		if (view.currentState != view.STATE_PREPARED)
			view.openVideo();
		view.currentState = view.STATE_PREPARING;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// Unregister first so no further callbacks reach this view while its player is freed.
		surfaceholder.removeCallback(view.surfaceCallback);
		view.surfaceHolder = null;
		view.release();
		view.hideSubtitle();
		if (view.mediaController != null)
			view.mediaController.hide();
	}
}
