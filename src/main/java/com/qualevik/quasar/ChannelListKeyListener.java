/*
 * Handles keys on the channel item list. Up and down wrap at the ends; otherwise they add a scroll
 * chosen by the activity's scroll mode and then fall through to the list's own one-row move. Left
 * slides back to the category list, and a few other keys jump by pages, open option dialogs or
 * close the player. Held keys act only on every third repeat.
 */
package com.qualevik.quasar;

import android.view.KeyEvent;
import android.view.View;

/** Key listener for the channel list navigation. */
final class ChannelListKeyListener implements View.OnKeyListener
{
    final M3uBrowserView activity; 
    
    /**
     * Constructs the listener.
     * @param a the associated M3uBrowserView instance
     */
	ChannelListKeyListener(M3uBrowserView a) 
	{
		activity = a;
	}
	
	/// {@inheritDoc}
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) 
	{
		// Starts as consumed, so repeats whose count is not a multiple of 3 skip the switch and
		// are swallowed; a held key acts on repeats 0, 3, 6 and so on.
		boolean handled = true;
		
		// True only for the first down event of a press, so one-shot actions neither repeat while
		// held nor fire on key up.
		boolean moveNext = (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN);
		
		if (event.getRepeatCount() % 3 == 0)
		{
			int selPos = 0;
			int first = 0;
			int last = 0;
			int count = 0;
			int rowHeight = 0;
			int nextPos = 0;
			
	        switch (keyCode) 
	        {
	            case KeyEvent.KEYCODE_DPAD_LEFT:
	            {
	            	if (moveNext && activity.catListView.getCount() != 0)
	            	{
		            	// Slides to the same x that a category click uses, minus the top panel
		            	// width, then restores the saved category row and offset.
		            	float toX = activity.topLayout.getWidth() * -1;
		            	
		            	M3uBrowserView.slideAnimated(activity, toX, activity.slideAnimListener);
				        
		        		activity.catListView.getSelectedView();
				        activity.catListView.setSelectionFromTop(activity.genreIndex, activity.selectedIndex);
				        activity.catListView.requestFocus();
				        activity.catListView.requestFocusFromTouch();
	            	}
	    			return handled;
	            }
	            case KeyEvent.KEYCODE_DPAD_UP:
	            {
	            	// At the first row, or with no selection (-1), the first press wraps to the
	            	// last row; returning true keeps the list from moving as well.
	            	if ((activity.itemListView.getSelectedItemPosition()) <= 0)
	            	{
	            		if (moveNext)
	            			activity.itemListView.setSelection (activity.itemListView.getCount()-1);
	            		return handled;
	            	}
	            	
	            	// UPDOWN: when the selection sits on the first visible row, the list is
	            	// scrolled toward the last visible position.
	            	if (event.getAction() == KeyEvent.ACTION_DOWN && activity.scrollMode == ScrollMode.UPDOWN)
	            	{
	            		selPos = activity.itemListView.getSelectedItemPosition();  
	            		first = activity.itemListView.getFirstVisiblePosition();
	            		last = activity.itemListView.getLastVisiblePosition();
	            		
	            		if (selPos == first)
	            		{
			            	activity.itemListView.smoothScrollToPosition(last);
	            		}
	            	}
	            	else
	            	if (event.getAction() == KeyEvent.ACTION_DOWN && activity.scrollMode == ScrollMode.PAGE)
	            	{
	            		selPos = activity.itemListView.getSelectedItemPosition();  
	            		first = activity.itemListView.getFirstVisiblePosition();
	            		last = activity.itemListView.getLastVisiblePosition();
	            		count = last - first;
	            		
	            		// PAGE: scrolls up about one page when the move would reach the first
	            		// visible row and rows lie above it. With first 10, last 20 and selected
	            		// 11, count is 10 and the target is row 1; with first 4 and selected 5 the
	            		// target -5 clamps to 0.
	            		if ((selPos - 1 == first) && first > 0)
	            		{
	            			nextPos = (selPos - count) < 0 ? 0 : selPos - count;
			            	activity.itemListView.smoothScrollToPosition(nextPos);
	            		}
	            	}
	            	else
	            	if (event.getAction() == KeyEvent.ACTION_DOWN && activity.scrollMode == ScrollMode.CENTER)
	            	{
	            		selPos = activity.itemListView.getSelectedItemPosition();  
	            		rowHeight = 0;
	            		View v = activity.itemListView.getSelectedView();
	            		
	            		// Row pitch is the selected row's height plus the divider; with no
	            		// selected view it stays 0 and the scroll below moves nothing.
	            		if (v != null)
		            		rowHeight = v.getHeight() + activity.itemListView.getDividerHeight();
	            		
	            		first = activity.itemListView.getFirstVisiblePosition();
	            		last = activity.itemListView.getLastVisiblePosition();
	            		count = last - first;
	            		
	            		// CENTER: with first 10 and last 20, count is 10 and half is 5, so the
	            		// list scrolls up one row when the selection is row 15 or 14.
	            		if ((selPos == last - (count / 2) || selPos == last - (count / 2) - 1) &&
	            			(selPos >= (count / 2) - 1 || selPos <= activity.itemListView.getCount() - (count / 2) - 1))
	            		{
			            	/* MOVE ONE ROW UP */
			            	activity.itemListView.smoothScrollBy(-1 * rowHeight, 0);
	            		}
	            	}
	        		// Falling out with handled false lets the list make its own one-row move after
	        		// any scroll above.
	        		break;
	            }
	            case KeyEvent.KEYCODE_DPAD_DOWN: 
	            {
	            	// At or past the last row the first press wraps to row 0; on an empty list the
	            	// position -1 equals count minus one, so this branch is taken too.
	            	if (activity.itemListView.getSelectedItemPosition() >= activity.itemListView.getCount() - 1)
	            	{
	            		if (moveNext)
	            			activity.itemListView.setSelection (0);
	            		return handled;
	            	}
	            	if (event.getAction() == KeyEvent.ACTION_DOWN && activity.scrollMode == ScrollMode.UPDOWN)
	            	{
	            		selPos = activity.itemListView.getSelectedItemPosition();  
	            		first = activity.itemListView.getFirstVisiblePosition();
	            		last = activity.itemListView.getLastVisiblePosition();
	            		
	            		if (selPos == last)
	            		{
			            	activity.itemListView.smoothScrollToPosition(first);
	            		}            		
	            	}
	            	else
	            	if (event.getAction() == KeyEvent.ACTION_DOWN && activity.scrollMode == ScrollMode.PAGE)
	            	{
	            		selPos = activity.itemListView.getSelectedItemPosition();  
	            		first = activity.itemListView.getFirstVisiblePosition();
	            		last = activity.itemListView.getLastVisiblePosition();
	            		count = last - first;
	            		
	            		// PAGE: with first 10, last 20 and selected 19, the scroll target is 29,
	            		// clamped to the last row index if the list is shorter.
	            		if ((selPos + 1 == last) && last < activity.itemListView.getCount() - 1)
	            		{
	            			nextPos = (selPos + count) > (activity.itemListView.getCount()-1) ? (activity.itemListView.getCount()-1) : selPos + count;
			            	activity.itemListView.smoothScrollToPosition(nextPos);
	            		}            		
	            	}
	            	else
	            	if (event.getAction() == KeyEvent.ACTION_DOWN && activity.scrollMode == ScrollMode.CENTER)
	            	{
	            		selPos = activity.itemListView.getSelectedItemPosition();  
	            		rowHeight = 0;
	            		
	            		View v = activity.itemListView.getSelectedView();
	            		if (v != null)
	            			rowHeight = v.getHeight() + activity.itemListView.getDividerHeight();
	            		
	            		first = activity.itemListView.getFirstVisiblePosition();
	            		last = activity.itemListView.getLastVisiblePosition();
	            		count = last - first;
	            		
	            		// CENTER: with first 10 and last 20 the list scrolls down one row when the
	            		// selection is row 15 or 16.
	            		if ((selPos == first + (count / 2) || selPos == first + (count / 2) + 1) &&
	            			(selPos >= (count / 2) - 1 || selPos <= activity.itemListView.getCount() - (count / 2) - 1))
	            		{
			            	activity.itemListView.smoothScrollBy(rowHeight, 0);
	            		}
	            	} 
	            	break;          		
	            }
	            // These keys are consumed without any action.
	            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
	            case KeyEvent.KEYCODE_MEDIA_STOP:
	            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
	            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
	            case KeyEvent.KEYCODE_PAGE_UP:
	            case KeyEvent.KEYCODE_PAGE_DOWN:
	            case KeyEvent.KEYCODE_MEDIA_PLAY:
	            case KeyEvent.KEYCODE_MEDIA_PAUSE:
	            case 20011:
	            case 20014:
	            {
	    			return handled;
	            }
	            // Key 20013 selects the last visible row on the first press.
	            case 20013:
	            {
	            	if (moveNext)
	            	{
		            	selPos = activity.itemListView.getSelectedItemPosition();  
		            	first = activity.itemListView.getFirstVisiblePosition();
		            	last = activity.itemListView.getLastVisiblePosition();
		            	
		            	activity.itemListView.setSelection(last);
	            	}
	    			return handled;
	            }
	            case 20012:
	            {
	            	if (moveNext)
	            	{
		            	selPos = activity.itemListView.getSelectedItemPosition();  
		            	first = activity.itemListView.getFirstVisiblePosition();
		            	last = activity.itemListView.getLastVisiblePosition();
		            	count = last - first;
		            	
		            	// Selects one visible span above the first visible row, clamped at 0:
		            	// first 25 and last 35 select row 15, while first 5 selects row 0.
		            	nextPos = first - count;
		            	if (nextPos >= 0)
		            		activity.itemListView.setSelection(nextPos);
		            	else
		            		activity.itemListView.setSelection(0);
	            	}
	    			return handled;
	            }
	            case KeyEvent.KEYCODE_MENU:
	            {
	            	if (moveNext)
	            	{
	        			// The channel option dialog takes precedence; the search option dialog
	        			// opens only when no channels are loaded but search results exist.
	        			if (activity.channels != null && activity.channels.size() != 0)
	        			{
	        				M3uBrowserView.showOptionDialog(activity);
	        				return handled;
	        			}
	        			if (activity.searchResults != null && activity.searchResults.size() != 0)
	        			{
	        				M3uBrowserView.showSearchOptionDialog(activity);
	        				return handled;
	        			}
	            	}
	            	return handled;
	            }
	            case KeyEvent.KEYCODE_ESCAPE:
	            case KeyEvent.KEYCODE_BACK: 
	            {
	            	// Back and escape are consumed even when no player callback is set.
	            	if (moveNext && activity.playerCallback != null)
	            	{
	            		activity.playerCallback.close();
	            	}
	            	return handled;
	            }
	            default:
	            {
	            	break;
	            }
	        }
	        // Reached only by up, down and unlisted keys, which are reported as not consumed.
	        handled = false;
		}
        
        return handled;
	}
}
