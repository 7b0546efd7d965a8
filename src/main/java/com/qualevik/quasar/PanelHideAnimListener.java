/*
 * Animator listener for hiding the side panels. At the end it hides the top, category and info
 * layouts and keeps the item layout visible. It shows the main buttons and detaches the category
 * selection listener, so selection changes while hidden trigger nothing.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

final class PanelHideAnimListener implements Animator.AnimatorListener {
	final M3uFilePlayerLauncher owner;
	PanelHideAnimListener(M3uFilePlayerLauncher owner){
		this.owner = owner;
	}
	@Override
	public void onAnimationCancel(Animator arg0) {
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		owner.topLayout.setVisibility(View.INVISIBLE);
		owner.categoryLayout.setVisibility(View.INVISIBLE);
		owner.infoLayout.setVisibility(View.INVISIBLE);
		owner.itemLayout.setVisibility(View.VISIBLE);
		owner.showMainButtons();
		owner.categoryListView.setOnItemSelectedListener(null);
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationStart(Animator arg0) {
	}
}
