/*
 * Animator listener for leaving the category view. At the start it clears the info panel. At the
 * end it hides the top and category panels, shows the info and item panels, builds the main
 * buttons and removes the category list's selection listener.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

/**
 * Switches to the info and item panels and detaches the category selection listener.
 */
final class SearchPanelCloseListener implements Animator.AnimatorListener {
    final VodPlayerLauncher owner;

    SearchPanelCloseListener(VodPlayerLauncher owner) {
        this.owner = owner;
    }

	public final void onAnimationCancel(Animator animation) { }
	public final void onAnimationEnd(Animator animation) {
		owner.topLayout.setVisibility(View.INVISIBLE);
		owner.categoryLayout.setVisibility(View.INVISIBLE);
		owner.infoLayout.setVisibility(View.VISIBLE);
		owner.itemLayout.setVisibility(View.VISIBLE);
		owner.buildMainButtons();
		owner.categoryListView.setOnItemSelectedListener(null);
	}
	public final void onAnimationRepeat(Animator animation) { }
	public final void onAnimationStart(Animator animation) {
		owner.clearInfo();
	}
}
