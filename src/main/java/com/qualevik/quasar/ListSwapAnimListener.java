/*
 * Animator listener for the panel slide that brings the category list back. At the start it shows
 * the category layout and delete buttons, then hides and clears the info layout. At the end it
 * reattaches the category selection listener, which PanelHideAnimListener detaches.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

final class ListSwapAnimListener implements Animator.AnimatorListener {
	final M3uFilePlayerLauncher owner;
	ListSwapAnimListener(M3uFilePlayerLauncher owner){
		this.owner = owner;
	}
	@Override
	public void onAnimationCancel(Animator arg0) {
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		owner.categoryListView.setOnItemSelectedListener(owner.catSelectListener);
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationStart(Animator arg0) {
		owner.categoryLayout.setVisibility(View.VISIBLE);
		owner.showDeleteButtons();
		owner.infoLayout.setVisibility(View.INVISIBLE);
		M3uFilePlayerLauncher.clearInfoLayout(owner);
		owner.infoLayout.setVisibility(View.INVISIBLE);
	}
}
