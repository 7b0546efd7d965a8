/*
 * Animator listener that reveals the category and item panels. At start the category panel becomes
 * visible so it shows during the animation; at the end the top panel is hidden and both category
 * and item panels are visible. Cancel and repeat are ignored.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

final class ShowControlsAnimationListener implements Animator.AnimatorListener {
    final SubtitleVodPlayerLauncher owner;

    ShowControlsAnimationListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.topLayout.setVisibility(View.INVISIBLE);
        this.owner.catLayout.setVisibility(View.VISIBLE);
        this.owner.itemLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.catLayout.setVisibility(View.VISIBLE);
    }
}
