/*
 * Animator callback for the slide back to the top list. It sets the column visibilities both when
 * the slide starts and when it ends, and switches to the mobile buttons only once the slide has
 * finished.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

/**
 * Slide back to the top list: the top and genre columns are shown, the channel column hidden.
 */
final class ResetAnimListener implements Animator.AnimatorListener {

    final M3uBrowserView owner;

    ResetAnimListener(M3uBrowserView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.topLayout.setVisibility(View.VISIBLE);
        owner.catLayout.setVisibility(View.VISIBLE);
        owner.itemLayout.setVisibility(View.INVISIBLE);
        owner.showMobileButtons();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Setting the visibilities at the start as well keeps the top and genre columns shown
        // while they slide in.
        owner.topLayout.setVisibility(View.VISIBLE);
        owner.catLayout.setVisibility(View.VISIBLE);
        owner.itemLayout.setVisibility(View.INVISIBLE);
    }
}
