package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

/**
 * Slide from the top list to the genres: the genre and channel columns stay visible, with the
 * genre buttons.
 */
final class ShowAnimListener implements Animator.AnimatorListener {

    final M3uBrowserView owner;

    ShowAnimListener(M3uBrowserView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.topLayout.setVisibility(View.INVISIBLE);
        owner.catLayout.setVisibility(View.VISIBLE);
        owner.itemLayout.setVisibility(View.VISIBLE);
        owner.showGenreButtons();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        owner.catLayout.setVisibility(View.VISIBLE);
    }
}
