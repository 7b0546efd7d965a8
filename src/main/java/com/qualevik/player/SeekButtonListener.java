/*
 * Routes clicks on the left_img and right_img views to SubtitleMenu.seekByStep, passing false for
 * left and true for right; clicks on other views do nothing.
 */
package com.qualevik.player;

import android.view.View;

import com.qualevik.quasar.R;

final class SeekButtonListener implements View.OnClickListener {

	final SubtitleMenu owner;

    SeekButtonListener(SubtitleMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        if (view.getId() == R.id.left_img) {
            this.owner.seekByStep(false);
        }

        if (view.getId() == R.id.right_img) {
            this.owner.seekByStep(true);
        }
    }
}
