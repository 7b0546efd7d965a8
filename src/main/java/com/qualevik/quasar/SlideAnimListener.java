package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

/**
 * Slide back from the channel list to the category list: the category list and its buttons are
 * shown, the info panel is cleared, and the category selection listener is attached at the end.
 */
final class SlideAnimListener implements Animator.AnimatorListener {

    final M3uBrowserView owner;

    SlideAnimListener(M3uBrowserView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.catListView.setOnItemSelectedListener(owner.catItemSelectedListener);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        owner.catLayout.setVisibility(View.VISIBLE);
        owner.showGenreButtons();
        owner.infoLayout.setVisibility(View.INVISIBLE);
        M3uBrowserView.clearInfoLayout(owner);
    }
}
