/*
 * Animator listener for the slide back to the category list. At the start it shows the category
 * panel and clears and hides the info panel. At the end it attaches the genre selection listener
 * for live TV or for VOD.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the info panel and attaches the selection listener matching the current mode.
 */
final class ListModeSwitchListener implements Animator.AnimatorListener {
    final VodPlayerLauncher owner;

    ListModeSwitchListener(VodPlayerLauncher owner) {
        this.owner = owner;
    }

	public final void onAnimationCancel(Animator animation) { }
	public final void onAnimationEnd(Animator animation) {
		owner.buildBackButtons();
		// In any other mode the category list keeps whichever listener it already had.
		if (owner.currentMode == ContentType.ITV) {
			owner.categoryListView.setOnItemSelectedListener(owner.iptvGenreSelectedListener);
		} else if (owner.currentMode ==  ContentType.VOD) {
			owner.categoryListView.setOnItemSelectedListener(owner.vodGenreSelectedListener);
		}
	}
	public final void onAnimationRepeat(Animator animation) { }
	public final void onAnimationStart(Animator animation) {
		owner.categoryLayout.setVisibility(View.VISIBLE);
		owner.buildBackButtons();
		owner.infoLayout.setVisibility(View.INVISIBLE);
        owner.clearInfo();
        owner.infoLayout.setVisibility(View.INVISIBLE);
	}
}
