/*
 * Animator listener for showing the category panel. The category layout is made visible at the
 * start, so it is seen during the slide. At the end the top layout is hidden and the category and
 * item layouts are visible. Buttons and listeners are left untouched.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

final class PanelShowAnimListener implements Animator.AnimatorListener {
	final M3uFilePlayerLauncher owner;
	PanelShowAnimListener(M3uFilePlayerLauncher owner){
		this.owner = owner;
	}
	@Override
	public void onAnimationCancel(Animator arg0) {
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		owner.topLayout.setVisibility(View.INVISIBLE);
		owner.categoryLayout.setVisibility(View.VISIBLE);
		owner.itemLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationStart(Animator arg0) {
		owner.categoryLayout.setVisibility(View.VISIBLE);
	}
}
