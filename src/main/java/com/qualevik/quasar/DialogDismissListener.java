package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

/** 
 * Dismisses the provided dialog on clicks. 
 */
final class DialogDismissListener implements View.OnClickListener
{
    final M3uBrowserView activity; 
	private final Dialog dialog;

	/**
	 * Constructs the listener.
	 * @param a	the associated M3uBrowserView instance
	 * @param d	the dialog to dismiss
	 */
	DialogDismissListener(M3uBrowserView a, Dialog d) 
	{
		activity = a;
		dialog = d;
	}

	/// {@inheritDoc}
	@Override
	public final void onClick(View view) 
	{
        // Closes the dialog without changing any stored data, unlike the other dialog listeners.
        dialog.dismiss();
	}
}
