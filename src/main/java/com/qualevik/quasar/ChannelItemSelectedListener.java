/*
 * Defers category loading while the category panel is visible. Each selection cancels pending
 * messages 1 and 6 and queues message 1 after 250 ms, so fast scrolling loads only the row the
 * selection stops on.
 */
package com.qualevik.quasar;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/** Handles selected channel actions. */
final class ChannelItemSelectedListener implements AdapterView.OnItemSelectedListener 
{
    final M3uBrowserView activity; 
    
    /**
     * Constructs the listener.
     * @param a the associated M3uBrowserView instance
     */
	ChannelItemSelectedListener(M3uBrowserView a) 
	{
		activity = a;
	}
	
	/// {@inheritDoc}
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) 
	{
        if (activity.catLayout.getVisibility() == View.VISIBLE)
        {
			// Rows at or past the end of the category list are ignored.
			if (position < activity.categories.size())
			{
			    activity.selectedIndex = view.getTop();
		        activity.messageHandler.removeMessages(1);
		        activity.messageHandler.removeMessages(6);
		        
				// arg1 carries the row position and arg2 the category: -1 for "*", -2 for "dafav",
				// otherwise the numeric id.
				if (activity.categories.get(position).id.equals("*"))
				{
	        		Message msg = activity.messageHandler.obtainMessage(
	        	    		1, position, -1);
	        		activity.messageHandler.sendMessageDelayed(msg, 250);
				}
				else
				if (activity.categories.get(position).id.equals("dafav"))
				{
	        		Message msg = activity.messageHandler.obtainMessage(
	        	    		1, position, -2);
	        		activity.messageHandler.sendMessageDelayed(msg, 250);
				}
				else
				{
	        		// Any other id must be an integer, or parseInt throws NumberFormatException.
	        		int catId = Integer.parseInt(
			    			activity.categories.get(position).id);
	        		Message msg = activity.messageHandler.obtainMessage(
	        	    		1, position, catId);
	        		activity.messageHandler.sendMessageDelayed(msg, 250);
				}
				// Set right after queuing, before the delayed message runs.
				activity.genreIndex = position;
			}
        }
    }

	/// {@inheritDoc}
	@Override
    public final void onNothingSelected(AdapterView parent) 
    {
    }
}
