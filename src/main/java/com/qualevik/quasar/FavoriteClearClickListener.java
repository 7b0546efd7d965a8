/*
 * Removes every favourite from both the FavM3uStore database and PlaylistManager's favourite list,
 * then refreshes what the launcher shows.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

final class FavoriteClearClickListener implements View.OnClickListener {
    final M3uFilePlayerLauncher launcher;
    private final Dialog dialog;

    FavoriteClearClickListener(final M3uFilePlayerLauncher launcher, final Dialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        final FavM3uStore store = new FavM3uStore(this.launcher.context);
        store.clearAll();
        store.close();
        PlaylistManager.clearFavorites();
        // When categoryKey is "dafav" the whole category is reloaded, because all of its rows are
        // gone; otherwise the existing adapter, if any, is told to redraw.
        if (this.launcher.categoryKey == "dafav") {
            this.launcher.showCategory(ContentType.M3UDIR, null, "dafav");
        }
        else if (this.launcher.itemAdapter != null) {
            this.launcher.itemAdapter.notifyDataSetChanged();
        }
    }
}
