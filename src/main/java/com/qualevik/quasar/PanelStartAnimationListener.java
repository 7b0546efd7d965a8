/*
 * Animator listener whose only work is at animation start: it shows the category panel, clears the
 * launcher's button layout, and hides and clears the info panel. End, cancel and repeat do
 * nothing, so visibility stays as set at start.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

final class PanelStartAnimationListener implements Animator.AnimatorListener {
    final SubtitleVodPlayerLauncher owner;

    PanelStartAnimationListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.catLayout.setVisibility(View.VISIBLE);
        this.owner.clearButtonLayout();
        this.owner.infoLayout.setVisibility(View.INVISIBLE);
        this.owner.clearInfoLayout();
        this.owner.infoLayout.setVisibility(View.INVISIBLE);
    }
}
