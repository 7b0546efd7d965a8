package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

/** 
 * Dismiss the provided dialog and re-load favorites. 
 */
final class DismissAndRefreshListener implements View.OnClickListener
{
    final M3uBrowserView activity; 
	private final Dialog dialog;

	/**
	 * Constructs the listener.
	 * @param a	the associated M3uBrowserView instance
	 * @param d	the dialog to dismiss
	 */
	DismissAndRefreshListener(M3uBrowserView a, Dialog d) 
	{
		activity = a;
		dialog = d;
	}

	/// {@inheritDoc}
	@Override
	public final void onClick(View view) 
	{
        dialog.dismiss();

        // Removes every stored favorite, then closes the store.
        FavIptvM3uStore ms = new FavIptvM3uStore(activity.context);
		ms.clearAll();
		ms.close();
		
		// Clears the favorites held by the loader as well as the stored ones.
		PlaylistLoader.clearFavorites();
		if (activity.currentGenre == "dafav")
			activity.openGenres(ContentType.IPM3UTVGENRES, "*");
		else
			if (activity.channelAdapter != null)
				activity.channelAdapter.notifyDataSetChanged();
	}
}
