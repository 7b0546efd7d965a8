package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

/** Handles server type selections from the top panel. */
final class ServerTypeItemClickListener implements AdapterView.OnItemClickListener 
{
    final M3uBrowserView activity; 
	
    /**
     * Constructs the listener.
     * @param a the associated M3uBrowserView instance
     */
	ServerTypeItemClickListener(M3uBrowserView a) 
	{
		activity = a;
	}
	
	/// {@inheritDoc}
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		// Stored for every position, so the top panel later reselects it even when no list is
		// loaded for it.
		activity.viewMode = position;
        switch (position)
        {
	        // Position 0 loads the servers and 1 the genres; other positions only record the
	        // index.
	        case 0:
	        {
				/* LOAD SERVERS */
	        	M3uBrowserView.switchSource(activity, ContentType.SERVER, "0");
	            break;
	        }
	        case 1:
	        {
				/* LOAD GENRES */
	        	M3uBrowserView.switchSource(activity, ContentType.IPM3UTVGENRES, "0");
	            break;
	        }
	        default:
	            break;
        }
	}
}
