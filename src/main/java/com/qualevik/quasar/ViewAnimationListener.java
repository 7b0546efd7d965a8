package com.qualevik.quasar;

import android.view.animation.Animation;

/**
 * Dismisses the view's dialog when its hide animation ends.
 */
final class ViewAnimationListener implements Animation.AnimationListener {
	final DefultVideoView view;

	ViewAnimationListener(DefultVideoView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The dialog must still be non-null here.
		view.dialog.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
