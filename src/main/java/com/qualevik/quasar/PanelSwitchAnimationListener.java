package com.qualevik.quasar;

import android.animation.Animator;

/**
 * Leaves only the item panel visible once the switch animation finishes.
 */
final class PanelSwitchAnimationListener implements Animator.AnimatorListener {
    final SubtitleVodPlayerLauncher owner;

    PanelSwitchAnimationListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // 4 is View.INVISIBLE. The hidden panels keep their space, so the layout does not shift.
        this.owner.topLayout.setVisibility(4);
        this.owner.catLayout.setVisibility(4);
        this.owner.infoLayout.setVisibility(4);
        this.owner.itemLayout.setVisibility(0);
        // Reset happens after the visibility changes, once the animation has ended.
        this.owner.clearButtonViews();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
