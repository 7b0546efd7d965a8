/*
 * When the view's dialog is dismissed, releases and detaches the view's activity, clears the
 * static SubtitleMenu callback and sets the view's dialog reference to null.
 */
package com.qualevik.player;

import android.content.DialogInterface;

final class PlayerDismissListener implements DialogInterface.OnDismissListener {

	final DefultMovieView view;

	PlayerDismissListener(DefultMovieView defultmovieview) {
		view = defultmovieview;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface) {

		if (view.activity != null) {
			view.activity.release();
			SubtitleMenu.setCallback(null);
			view.activity = null;
		}

		if (view.dialog != null) {
			view.dialog = null;
		}
	}
}
