/*
 * Deletes the stored playlist entries that match the kind and key fixed at construction. It then
 * reloads the M3U file content, posts message 2 to mainHandler as ParseTask does, and closes the
 * dialog.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

import com.qualevik.quasar.data.ContentLoader;

final class PlaylistDeleteClickListener implements View.OnClickListener {
    private final String key;
    private final ItemKind kind;
    private final Dialog dialog;
    final M3uFilePlayerLauncher launcher;

    PlaylistDeleteClickListener(final M3uFilePlayerLauncher launcher, final ItemKind kind, final String key, final Dialog dialog) {
        this.launcher = launcher;
        this.kind = kind;
        this.key = key;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final StreamListDb streamListDb = new StreamListDb(this.launcher.context);
        // Kind and key go to deleteEntries unchanged, and the dialog closes only after the delete
        // and the reload have returned.
        streamListDb.deleteEntries(this.kind, this.key);
        streamListDb.close();
        ContentLoader.reload(ContentType.M3UFILE);
        this.launcher.mainHandler.sendEmptyMessage(2);
        this.dialog.dismiss();
    }
}
