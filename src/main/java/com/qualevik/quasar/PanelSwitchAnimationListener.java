/*
 * Animator listener that switches to the item panel once the animation ends: top, category and
 * info panels become invisible, only the item panel is visible and the button views are cleared.
 * Nothing happens at start, so every panel keeps its visibility while the animation runs.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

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
        this.owner.topLayout.setVisibility(View.INVISIBLE);
        this.owner.catLayout.setVisibility(View.INVISIBLE);
        this.owner.infoLayout.setVisibility(View.INVISIBLE);
        this.owner.itemLayout.setVisibility(View.VISIBLE);
        this.owner.clearButtonViews();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
