/*
 * Dismisses the controller's current dialog once an animation using this listener ends; the start
 * and repeat callbacks do nothing.
 */
package com.qualevik.quasar;

import android.view.animation.Animation;

final class DismissAnimationListener implements
        Animation.AnimationListener {
    final PlayerController controller;

    DismissAnimationListener(final PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // Needs controller.dialog to be non-null here, since DismissListener clears it when the
        // dialog goes away.
        controller.dialog.dismiss();
    }
}
