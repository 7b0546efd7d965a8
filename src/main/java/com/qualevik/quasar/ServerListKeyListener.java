/*
 * Handles keys on the category list, in the same pattern as the channel list handler. Up and down
 * wrap at the ends and add a scroll-mode scroll before the list's own move. Left or menu slides
 * back to the top panel, right slides on to the channel items, and key 20011 passes the
 * highlighted folder to confirmDelete. Held keys act only on every third repeat, and the repeats
 * in between are consumed.
 */
package com.qualevik.quasar;

import android.view.KeyEvent;
import android.view.View;

/** Key listener for the category list navigation. */
final class ServerListKeyListener implements View.OnKeyListener
{
    final M3uBrowserView activity; 
    
    /**
     * Constructs the listener.
     * @param a the associated M3uBrowserView instance
     */
	ServerListKeyListener(M3uBrowserView a) 
	{
		activity = a;
	}
	
	/// {@inheritDoc}
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) 
	{
		boolean handled = true;
		
		// One-shot actions below run only on the first down event of a press.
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
	            case KeyEvent.KEYCODE_MENU:
	            {
	            	if (moveNext && activity.topListView.getCount() != 0)
	            	{
		            	// x 0 is the resting position; the top list is then refocused on the row
		            	// stored in viewMode.
		            	float toX = 0;
		            	M3uBrowserView.slideAnimated(activity, toX, activity.resetAnimListener);
				        activity.topListView.requestFocus();
				        activity.topListView.requestFocusFromTouch();
				        activity.topListView.setSelection(activity.viewMode);
	            	}
	    			return handled;
	            }
	            case KeyEvent.KEYCODE_DPAD_RIGHT:
	            {
	            	if (moveNext && activity.itemListView.getCount() != 0)
	            	{
	            		// Nothing happens while the item layout is hidden, though the key is still
	            		// consumed.
	            		if (activity.itemLayout.getVisibility() == View.VISIBLE)
	            		{
			            	// The offset spans the top, interval0 and category layouts together:
			            	// widths 300, 20 and 400 give -720.
			            	float toX = (activity.topLayout.getWidth() + activity.intervalLayout0.getWidth()+ activity.catLayout.getWidth()) * -1;
			            	M3uBrowserView.slideAnimated(activity, toX, activity.hideAnimListener);
	
					        activity.itemListView.requestFocus();
					        activity.itemListView.requestFocusFromTouch();
					        activity.itemListView.setSelection(0);
	            		}
	            	}
	    			return handled;
	            }
	            case KeyEvent.KEYCODE_DPAD_UP:
	            {
	            	// At the first row, or with no selection, the first press wraps to the last
	            	// category.
	            	if ((activity.catListView.getSelectedItemPosition()) <= 0)
	            	{
	            		if (moveNext)
	            			activity.catListView.setSelection(activity.catListView.getCount()-1);
	            		return handled;
	            	}
	            	// UPDOWN: a selection on the first visible row scrolls the list toward the
	            	// last visible one.
	            	if (event.getAction() == KeyEvent.ACTION_DOWN && activity.scrollMode == ScrollMode.UPDOWN)
	            	{
	            		selPos = activity.catListView.getSelectedItemPosition();  
	            		first = activity.catListView.getFirstVisiblePosition();
	            		last = activity.catListView.getLastVisiblePosition();
	            		
	            		if (selPos == first)
	            		{
			            	activity.catListView.smoothScrollToPosition(last);
	            		}
	            	}
	            	else            		
	            	if (event.getAction() == KeyEvent.ACTION_DOWN && activity.scrollMode == ScrollMode.PAGE)
	            	{
	            		selPos = activity.catListView.getSelectedItemPosition();  
	            		first = activity.catListView.getFirstVisiblePosition();
	            		last = activity.catListView.getLastVisiblePosition();
	            		count = last - first;
	            		
	            		// PAGE: with first 10, last 20 and selected 11, the list scrolls to row 1;
	            		// the target never goes below 0.
	            		if ((selPos - 1 == first) && first > 0)
	            		{
	            			nextPos = (selPos - count) < 0 ? 0 : selPos - count;
			            	activity.catListView.smoothScrollToPosition(nextPos);
	            		}
	            	}
	            	else
	            	if (event.getAction() == KeyEvent.ACTION_DOWN && activity.scrollMode == ScrollMode.CENTER)
	            	{
	            		selPos = activity.catListView.getSelectedItemPosition();  
	            		rowHeight = 0;
	            		View v = activity.catListView.getSelectedView();
	            		if (v != null)
		            		rowHeight = v.getHeight() + activity.catListView.getDividerHeight();
	            		
	            		first = activity.catListView.getFirstVisiblePosition();
	            		last = activity.catListView.getLastVisiblePosition();
	            		count = last - first;
	            		
	            		// CENTER: with first 10 and last 20 the list scrolls up one row pitch when
	            		// the selection is row 15 or 14; with no selected view the pitch is 0.
	            		if ((selPos == last - (count / 2) || selPos == last - (count / 2) - 1) &&
	            			(selPos >= (count / 2) - 1 || selPos <= activity.catListView.getCount() - (count / 2) - 1))
	            		{
			            	/* MOVE ONE ROW UP */
			            	activity.catListView.smoothScrollBy(-1 * rowHeight, 0);
	            		}
	            	}
	        		// handled becomes false, so the list still makes its own one-row move.
	        		break;
	            }
	            case KeyEvent.KEYCODE_DPAD_DOWN: 
	            {
	            	// Wraps to row 0 at the last row; an empty list (position -1, count 0) also
	            	// lands here.
	            	if (activity.catListView.getSelectedItemPosition() >= activity.catListView.getCount() - 1)
	            	{
	            		if (moveNext)
	            			activity.catListView.setSelection(0);
	            		return handled;
	            	}
	            	if (event.getAction() == KeyEvent.ACTION_DOWN && activity.scrollMode == ScrollMode.UPDOWN)
	            	{
	            		selPos = activity.catListView.getSelectedItemPosition();  
	            		first = activity.catListView.getFirstVisiblePosition();
	            		last = activity.catListView.getLastVisiblePosition();
	            		
	            		if (selPos == last)
	            		{
			            	activity.catListView.smoothScrollToPosition(first);
	            		}
	            	}
	            	else
	            	if (event.getAction() == KeyEvent.ACTION_DOWN && activity.scrollMode == ScrollMode.PAGE)
	            	{
	            		selPos = activity.catListView.getSelectedItemPosition();  
	            		first = activity.catListView.getFirstVisiblePosition();
	            		last = activity.catListView.getLastVisiblePosition();
	            		count = last - first;
	            		
	            		// PAGE: with first 10, last 20 and selected 19, the list scrolls to row
	            		// 29, or to the last row if fewer exist.
	            		if ((selPos + 1 == last) && last < activity.catListView.getCount() - 1)
	            		{
	            			nextPos = (selPos + count) > (activity.catListView.getCount()-1) ? (activity.catListView.getCount()-1) : selPos + count;
			            	activity.catListView.smoothScrollToPosition(nextPos);
	            		}
	            	}
	            	else
	            	if (event.getAction() == KeyEvent.ACTION_DOWN && activity.scrollMode == ScrollMode.CENTER)
	            	{
	            		selPos = activity.catListView.getSelectedItemPosition();  
	            		rowHeight = 0;
	            		
	            		View v = activity.catListView.getSelectedView();
	            		if (v != null)
	            			rowHeight = v.getHeight() + activity.catListView.getDividerHeight();
	            		
	            		first = activity.catListView.getFirstVisiblePosition();
	            		last = activity.catListView.getLastVisiblePosition();
	            		count = last - first;
	            		
	            		// CENTER: with first 10 and last 20 the list scrolls down one row when the
	            		// selection is row 15 or 16.
	            		if ((selPos == first + (count / 2) || selPos == first + (count / 2) + 1) &&
	            			(selPos >= (count / 2) - 1 || selPos <= activity.catListView.getCount() - (count / 2) - 1))
	            		{
			            	activity.catListView.smoothScrollBy(rowHeight, 0);
	            		}
	            	} 
	            	break;          		
	            }
	            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
	            case KeyEvent.KEYCODE_MEDIA_STOP:
	            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
	            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
	            case KeyEvent.KEYCODE_PAGE_UP:
	            case KeyEvent.KEYCODE_PAGE_DOWN:
	            case KeyEvent.KEYCODE_MEDIA_PLAY:
	            case KeyEvent.KEYCODE_MEDIA_PAUSE:
	            // Unlike in the channel list, key 20011 is not in this group; it has its own case
	            // below.
	            case 20014:
	            {
	    			return handled;
	            }
	            case 20013:
	            {
	            	if (moveNext)
	            	{
		            	selPos = activity.catListView.getSelectedItemPosition();  
		            	first = activity.catListView.getFirstVisiblePosition();
		            	last = activity.catListView.getLastVisiblePosition();
		            	
		            	// Moves the selection to the last visible category.
		            	activity.catListView.setSelection (last);
	            	}
	    			return handled;
	            }
	            case 20012:
	            {
	            	if (moveNext)
	            	{
		            	selPos = activity.catListView.getSelectedItemPosition();  
		            	first = activity.catListView.getFirstVisiblePosition();
		            	last = activity.catListView.getLastVisiblePosition();
		            	count = last - first;
		            	
		            	// Moves one visible span above the first visible row, clamped at 0: first
		            	// 25 and last 35 give row 15.
		            	nextPos = first - count;
		            	if (nextPos >= 0)
		            		activity.catListView.setSelection(nextPos);
		            	else
		            		activity.catListView.setSelection(0);
	            	}
	    			return handled;
	            }
	            case 20011:
	            {
	            	if (moveNext)
	            	{
		            	// Entries with ids "+", "+url", "-" and "dafav" are skipped, and the key
		            	// is consumed with no further action. genreIndex must index into
		            	// categories, or get throws IndexOutOfBoundsException.
		            	if (activity.categories.get(activity.genreIndex).id.equals("+") ||
		            			activity.categories.get(activity.genreIndex).id.equals("+url") ||
		            	        activity.categories.get(activity.genreIndex).id.equals("-") ||
		            	        activity.categories.get(activity.genreIndex).id.equals("dafav"))
		            		return handled;
		            		
		            	// Passes the folder kind with the highlighted category's id and display
		            	// name.
		            	activity.confirmDelete (ItemKind.FOLDER, 
		            			activity.categories.get(activity.genreIndex).id, 
		            			activity.categories.get(activity.genreIndex).name);
	            	}
	    			return handled;
	            }
	            case KeyEvent.KEYCODE_ESCAPE:
	            case KeyEvent.KEYCODE_BACK: 
	            {
	            	// Back and escape close the player on the first press and are consumed even
	            	// when no callback is set.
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
	        // Only up, down and unlisted keys get here, and they are reported as not consumed.
	        handled = false;
		}
        
        return handled;
	}
}
