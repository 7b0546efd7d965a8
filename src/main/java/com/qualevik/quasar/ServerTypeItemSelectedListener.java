/*
 * Switches the content source when a new row is highlighted while the top panel is visible. Row 0
 * loads servers, row 1 loads genres, and any other row only updates viewMode.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

/** Handle and process the server type panel. */
final class ServerTypeItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    final M3uBrowserView activity; 
    
    /**
     * Constructs the listener.
     * @param a the associated M3uBrowserView instance
     */
	ServerTypeItemSelectedListener(M3uBrowserView a) 
	{
		activity = a;
	}
	
	/// {@inheritDoc}
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) 
	{
	    int selection = position;
	    
        // The viewMode check means a selection matching the stored mode does not reload, such as
        // the row the category list restores from viewMode.
        if (activity.topLayout.getVisibility() == View.VISIBLE &&
    	    		activity.viewMode != selection)
        {
		    activity.viewMode = selection;
		    switch (position)
		    {
		        case 0:
		        {
			        // Load servers
		        	M3uBrowserView.switchSource(activity, ContentType.SERVER, "0");
		            break;
		        }
		        case 1:
		        {
		        	// Load genres
		        	M3uBrowserView.switchSource(activity, ContentType.IPM3UTVGENRES, "0");
		            break;
		        }
		        default:
		            break;
		    }
        }
    }

	/// {@inheritDoc}
	@Override
    public final void onNothingSelected(AdapterView parent) 
    {
    }
}
