package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

import com.qualevik.quasar.data.ContentLoader;

/** 
 * Deletes the entries of the given kind and name, resets the loaded
 *     content, requests a reload and dismisses the bound dialog. 
 */
final class ConfirmSaveListener implements View.OnClickListener
{
    final M3uBrowserView activity; 
	private final Dialog dialog;
	private final String name;
	private final ItemKind category;

	/**
	 * Constructs the listener.
	 * @param a	the associated M3uBrowserView instance
	 * @param t	the category of the item
	 * @param n	the name of the item
	 * @param d	the dialog to dismiss
	 */
	ConfirmSaveListener(M3uBrowserView a, ItemKind t, String n, Dialog d) 
	{
		activity = a;
		category = t;
		name = n;
		dialog = d;
	}

	/// {@inheritDoc}
	@Override
	public final void onClick(View view) 
	{
        StreamListDb dbHelper = new StreamListDb(activity.context);
        // Deletes the entries of this kind and name; the helper is closed before the reload is
        // requested.
        dbHelper.deleteEntries(category, name);
        dbHelper.close();
        
        // The content is reset before message 2 requests the reload.
        ContentLoader.reload(ContentType.IPM3UTV);
        activity.messageHandler.sendEmptyMessage(2);
        // The dialog closes only after the delete and the reload request.
        dialog.dismiss();
	}
}
