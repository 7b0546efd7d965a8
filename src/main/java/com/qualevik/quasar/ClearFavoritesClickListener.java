/*
 * Handles the clear-favorites button: it closes the dialog, wipes the stored favorites and
 * StalkerClient's favorite list, then refreshes the view.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

/**
 * Removes all favorite channels.
 */
final class ClearFavoritesClickListener implements android.view.View.OnClickListener {
    final VodPlayerLauncher owner;
    private final Dialog dialog;

    ClearFavoritesClickListener(VodPlayerLauncher owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

	public final void onClick(View v) {
		dialog.dismiss();
		FavSvcStore favStore = new FavSvcStore(owner.context);
        favStore.clearAll();
        favStore.close();
        StalkerClient.clearFavorites();
		// When the "dafav" genre is shown, its category menu is rebuilt because its channels are
		// gone; otherwise the existing channel adapter is redrawn.
		if (owner.genreId == "dafav") {
			owner.showCategoryMenu(ContentType.ITVGENRES, "0", "dafav");
		} else {
			if (owner.channelAdapter != null) {
				owner.channelAdapter.notifyDataSetChanged();
			}
		}
	}
}
