/*
 * Deletes every stored playlist entry and reloads the M3U file content. It then posts message 2 to
 * mainHandler, as ParseTask does after an import, and closes the dialog.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

import com.qualevik.quasar.data.ContentLoader;

final class PlaylistClearClickListener implements View.OnClickListener {
    final M3uFilePlayerLauncher launcher;
    private final Dialog dialog;

    PlaylistClearClickListener(final M3uFilePlayerLauncher launcher, final Dialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // A fresh StreamListDb is opened and closed within the click, so no database handle
        // outlives it.
        final StreamListDb streamListDb = new StreamListDb(this.launcher.context);
        streamListDb.clearAll();
        streamListDb.close();
        ContentLoader.reload(ContentType.M3UFILE);
        this.launcher.mainHandler.sendEmptyMessage(2);
        this.dialog.dismiss();
    }
}
