/*
 * Animator listener for a MainMenuView that logs each animation event and, when the animation
 * ends, hides the top, category and info layouts and shows the item layout. Cancel, repeat and
 * start only log.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.util.Log;
import android.view.View;

final class CatRAnimationListener implements Animator.AnimatorListener {
    final MainMenuView owner;

    CatRAnimationListener(MainMenuView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        Log.d("RecentMain", "mCatRAnimationListener AnimationCancel");
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Log.d("RecentMain", "mCatRAnimationListener AnimationEnd");
        // The swap happens at end rather than start, so the outgoing panels stay on screen for the
        // whole animation. Android also calls onAnimationEnd after a cancel, so a cancelled run
        // still ends with only the item layout visible.
        owner.topLayout.setVisibility(View.INVISIBLE);
        owner.catLayout.setVisibility(View.INVISIBLE);
        owner.infoLayout.setVisibility(View.INVISIBLE);
        owner.itemLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        Log.d("RecentMain", "mCatRAnimationListener AnimationRepeat");
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        Log.d("RecentMain", "mCatRAnimationListener AnimationStart");
    }
}
