/*
 * Animation listener that dismisses the view's dialog once the animation ends; it ignores start
 * and repeat events, so the dismissal waits until the animation finishes.
 */
package com.qualevik.player;

import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {

	final DefultMovieView view;

	HideAnimationListener(DefultMovieView defultmovieview) {
		this.view = defultmovieview;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.dialog.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
