package com.qualevik.quasar;

import android.animation.Animator;
import android.view.View;

/**
 * Slide to the channel list: only the channel column stays visible, with the channel buttons, and
 * the category selection listener is detached so the hidden list no longer reacts.
 */
final class HideAnimListener implements Animator.AnimatorListener {

    final M3uBrowserView owner;

    HideAnimListener(M3uBrowserView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.topLayout.setVisibility(View.INVISIBLE);
        owner.catLayout.setVisibility(View.INVISIBLE);
        owner.infoLayout.setVisibility(View.INVISIBLE);
        owner.itemLayout.setVisibility(View.VISIBLE);
        owner.showIptvButtons();
        owner.catListView.setOnItemSelectedListener(null);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
