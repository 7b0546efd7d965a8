/*
 * Animator listener for sliding from the top panel to the lists. The category panel shows as the
 * slide starts. At the end the top panel hides, the back buttons are rebuilt and the item panel
 * shows.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the top panel and shows the category and item panels once the slide ends.
 */
final class PanelFadeInListener implements Animator.AnimatorListener {
    final VodPlayerLauncher owner;

    PanelFadeInListener(VodPlayerLauncher owner) {
        this.owner = owner;
    }

	public final void onAnimationCancel(Animator animation) { }
	public final void onAnimationEnd(Animator animation) {
		owner.topLayout.setVisibility(View.INVISIBLE);
		owner.categoryLayout.setVisibility(View.VISIBLE);
		owner.buildBackButtons();
		owner.itemLayout.setVisibility(View.VISIBLE);
	}
	public final void onAnimationRepeat(Animator animation) { }
	public final void onAnimationStart(Animator animation) {
		owner.categoryLayout.setVisibility(View.VISIBLE);
	}
}
