/*
 * Animator listener for sliding to the top panel. At the start the top panel shows, the item panel
 * hides and the mobile buttons are built. At the end the same three steps run again, and the
 * category panel is also made visible.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

/**
 * Shows the top and category panels and hides the item panel during the slide.
 */
final class PanelFadeOutListener implements Animator.AnimatorListener {
    final VodPlayerLauncher owner;

    PanelFadeOutListener(VodPlayerLauncher owner) {
        this.owner = owner;
    }

	public final void onAnimationCancel(Animator animation) { }
	public final void onAnimationEnd(Animator animation) {
		owner.topLayout.setVisibility(View.VISIBLE);
		owner.categoryLayout.setVisibility(View.VISIBLE);
		owner.itemLayout.setVisibility(View.INVISIBLE);
		owner.buildMobButtons();
	}
	public final void onAnimationRepeat(Animator animation) { }
	public final void onAnimationStart(Animator animation) {
		owner.topLayout.setVisibility(View.VISIBLE);
		owner.itemLayout.setVisibility(View.INVISIBLE);
		owner.buildMobButtons();
	}
}
