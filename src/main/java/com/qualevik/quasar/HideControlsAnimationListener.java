/*
 * Animator listener that sets panel visibility around an animation. At start the top panel shows,
 * the item panel hides and the button panel loses all its child views; at the end the category
 * panel is made visible too, leaving top and category panels shown and the item panel hidden.
 * Cancel and repeat do nothing.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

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
        this.owner.topLayout.setVisibility(View.VISIBLE);
        this.owner.catLayout.setVisibility(View.VISIBLE);
        this.owner.itemLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.topLayout.setVisibility(View.VISIBLE);
        this.owner.itemLayout.setVisibility(View.INVISIBLE);
        this.owner.buttonLayout.removeAllViews();
    }
}
