/*
 * Dismiss listener for a DefultVideoView's player dialog. On dismiss it releases the player,
 * clears the SubtitleMenu callback and nulls both the player and dialog fields.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;

import com.qualevik.player.SubtitleMenu;

final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    final DefultVideoView videoView;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The player is nulled after release, so a second dismiss skips this block.
        if (videoView.player != null) {
            videoView.player.release();
            SubtitleMenu.setCallback(null);
            videoView.player = null;
        }
        if (videoView.dialog != null) videoView.dialog = null;
    }

    PlayerDismissListener(DefultVideoView videoView) {
        this.videoView = videoView;
    }
}
