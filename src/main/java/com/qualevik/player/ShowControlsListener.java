/*
 * On any click, makes the owner's progress bar visible and then calls the static
 * SubtitleMenu.showControls with that owner.
 */
package com.qualevik.player;

import android.view.View;

final class ShowControlsListener implements View.OnClickListener {

	final SubtitleMenu owner;
	ShowControlsListener(SubtitleMenu owner) {

        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.progressBar.setVisibility(View.VISIBLE);
        SubtitleMenu.showControls(owner);
    }

}
