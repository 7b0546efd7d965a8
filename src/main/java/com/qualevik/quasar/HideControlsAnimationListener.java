package com.qualevik.quasar;

import android.animation.Animator;

/**
 * Returns to the top and category panels when the items are hidden.
 */
final class HideControlsAnimationListener implements Animator.AnimatorListener {
    final SubtitleVodPlayerLauncher owner;

    HideControlsAnimationListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.topLayout.setVisibility(0);
        this.owner.catLayout.setVisibility(0);
        // Repeats the start state so the final visibility holds even if another change ran during
        // the animation.
        this.owner.itemLayout.setVisibility(4);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // The top panel is shown and the items hidden before the animation runs.
        this.owner.topLayout.setVisibility(0);
        this.owner.itemLayout.setVisibility(4);
        // The buttons are cleared at the start, so none stay while the item panel is hidden.
        this.owner.buttonLayout.removeAllViews();
    }
}
