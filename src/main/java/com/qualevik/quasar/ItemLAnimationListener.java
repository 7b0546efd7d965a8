/*
 * Animator listener for a MainMenuView. At animation start it shows the category layout, hides the
 * info layout and clears its contents; the other events only log.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.util.Log;
import android.view.View;

final class ItemLAnimationListener implements Animator.AnimatorListener {
    final MainMenuView owner;

    ItemLAnimationListener(MainMenuView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        Log.d("RecentMain", "mItemLAnimationListener AnimationCancel");
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Log.d("RecentMain", "mItemLAnimationListener AnimationEnd");
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        Log.d("RecentMain", "mItemLAnimationListener AnimationRepeat");
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        Log.d("RecentMain", "mItemLAnimationListener AnimationStart");
        // Changes are made at start, so they already apply while the animation runs.
        owner.catLayout.setVisibility(View.VISIBLE);
        owner.infoLayout.setVisibility(View.INVISIBLE);
        MainMenuView.clearInfoLayout(owner);
        // Hidden again after clearInfoLayout, so the info layout ends hidden whatever that call
        // does to it.
        owner.infoLayout.setVisibility(View.INVISIBLE);
    }
}
