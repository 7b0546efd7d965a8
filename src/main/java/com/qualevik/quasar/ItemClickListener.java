/*
 * Handles taps on an M3uBrowserView channel list. A tap on the row already recorded in
 * channelIndex, whose channel id is also currentChannelId, plays that channel. Any other tap
 * slides the main layout aside and selects the tapped row.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final M3uBrowserView owner;

    public ItemClickListener(M3uBrowserView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View v, final int position, long id) {

        // Taps past the end of the list, and taps on entries whose id is "*", change nothing, not
        // even channelIndex.
        if (position >= owner.channels.size()) {
            return;
        }
    
        if (((Channel) owner.channels.get(position)).id.equals("*")) {
            return;
        }
        
        // A second click on the current channel plays it; otherwise the list is scrolled to it
        if (owner.channelIndex == position && ((Channel) owner.channels.get(position)).id.equals(owner.currentChannelId)) {
            M3uBrowserView.playChannelAt(owner, ContentType.IPM3UTV, position, ((StreamFolder) owner.categories.get(owner.genreIndex)).id);
        } else {
        
        	final int top = v.getTop();
	    	
	    	// Negative sum of three panel widths: for example, 300 + 200 + 20 gives -520, which
	    	// shifts the main layout left by their combined width.
	    	final float targetX = (owner.topLayout.getWidth() + owner.catLayout.getWidth() + owner.intervalLayout0.getWidth()) * -1;
	    	
	    	if (owner.mainLayout.getX() != targetX) {
				M3uBrowserView.slideAnimated(owner, targetX, owner.hideAnimListener);
			}
	    	
	    	owner.itemListView.requestFocus();
			owner.itemListView.requestFocusFromTouch();
			owner.itemListView.setSelectionFromTop(position, top);
        }
        
        owner.channelIndex = position;
    }
}
