/*
 * Handles a click on a category row by recording the row and loading that category's channels. It
 * then slides the main layout left by the top panel's width unless it is already there, and
 * restores selection and focus on the category list.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

/** Handles channel item clicks. */
final class ChannelItemClickListener implements AdapterView.OnItemClickListener 
{
    final M3uBrowserView activity; 
    
    /**
     * Constructs the listener.
     * @param a the associated M3uBrowserView instance
     */
	ChannelItemClickListener(M3uBrowserView a) 
	{
		activity = a;
	}
	
	/// {@inheritDoc}
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		if (position < activity.categories.size())
		{
		    activity.genreIndex = position;
		    // Saving the row's pixel offset lets setSelectionFromTop below keep the clicked row at
		    // the same height.
		    activity.selectedIndex = view.getTop();
		    activity.loadChannels(ContentType.IPM3UTV, "0", activity.categories.get(activity.genreIndex).id);
			
	        float toX = activity.topLayout.getWidth() * -1;
	        if (activity.mainLayout.getX() != toX)
	            M3uBrowserView.slideAnimated(activity, toX, activity.showAnimListener);

	        activity.catListView.setSelectionFromTop(position, activity.selectedIndex);
	        activity.catListView.requestFocus();
	        activity.catListView.requestFocusFromTouch();
		}
	}
}
