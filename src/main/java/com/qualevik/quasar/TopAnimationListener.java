/*
 * Animator listener for a MainMenuView. At start it shows the category layout; at end it hides the
 * top layout and shows the category and item layouts. Cancel and repeat only log.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.util.Log;
import android.view.View;

final class TopAnimationListener implements Animator.AnimatorListener {
    final MainMenuView owner;

    TopAnimationListener(MainMenuView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        Log.d("RecentMain", "mTopAnimationListener AnimationCancel");
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Log.d("RecentMain", "mTopAnimationListener AnimationEnd");
        // Android also calls onAnimationEnd after a cancel, so a cancelled slide still ends with
        // the top layout hidden.
        owner.topLayout.setVisibility(View.INVISIBLE);
        // catLayout is set visible at both start and end, so it ends visible whichever callback
        // runs last.
        owner.catLayout.setVisibility(View.VISIBLE);
        owner.itemLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        Log.d("RecentMain", "mTopAnimationListener AnimationRepeat");
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        Log.d("RecentMain", "mTopAnimationListener AnimationStart");
        owner.catLayout.setVisibility(View.VISIBLE);
    }
}
