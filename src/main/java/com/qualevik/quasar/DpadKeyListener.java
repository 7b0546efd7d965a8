/*
 * Handles keys on the category list. Returning true consumes a key, and returning false lets the
 * ListView apply its own handling afterwards. Up and down wrap around at the ends. Otherwise they
 * only adjust scrolling, according to the owner's displayMode, and leave the actual selection move
 * to the ListView. Left and menu hand control back to the main view. Right slides over to the item
 * list. Several custom key codes delete the category or page through it, and media keys are
 * swallowed.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

final class DpadKeyListener implements View.OnKeyListener {
	final M3uFilePlayerLauncher owner;
	DpadKeyListener(M3uFilePlayerLauncher owner){
		this.owner = owner;
	}
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// True by default so keys reaching the skip at the next check are consumed.
		boolean result = true;
		// down is true only for the first press, never for auto-repeats or key-ups.
		boolean down = (event.getRepeatCount() == 0)
				&& (event.getAction() == KeyEvent.ACTION_DOWN);
		
		// Auto-repeats are kept only on every third repeat (0, 3, 6, ...); the others are consumed
		// with no effect, which slows down a held key. Kept repeats still have down false, so they
		// only act where the code tests the action rather than down.
		if (event.getRepeatCount() % 3 != 0) return result;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_ESCAPE:
			if (down && owner.playerListener != null) {
				owner.playerListener.onAction();
			}
			result = true;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// At or above the top, a fresh press wraps to the last row; the event is consumed so
			// the ListView does not also move.
			if (owner.categoryListView.getSelectedItemPosition() <= 0) {
				if (down) owner.categoryListView.setSelection(owner.categoryListView.getCount()-1);
				result = true;
				break;
			}
			// Scrolling is computed from the selection before the ListView moves it, which happens
			// after false is returned below.
			if(event.getAction()==KeyEvent.ACTION_DOWN){
				// When the selection is on the first visible row, the list is scrolled toward the
				// last visible position.
				if(owner.displayMode == ScrollMode4.UPDOWN){
					int curr = owner.categoryListView.getSelectedItemPosition();
					int first = owner.categoryListView.getFirstVisiblePosition();
		            int end = owner.categoryListView.getLastVisiblePosition();
		            if(curr == first)
		            {
		            	owner.categoryListView.smoothScrollToPosition(end);
		            }
				}else if(owner.displayMode == ScrollMode4.PAGE){
					int curr = owner.categoryListView.getSelectedItemPosition();
					int first = owner.categoryListView.getFirstVisiblePosition();
		            int end = owner.categoryListView.getLastVisiblePosition();
		            int inc = end - first;
		            if((curr == (first+1)) && first > 0) {
		            	int nextP = curr - inc;
						if(nextP < 0) nextP = 0;
						owner.categoryListView.smoothScrollToPosition(nextP);
		            }
				}else if(owner.displayMode == ScrollMode4.CENTER){
					int curr = owner.categoryListView.getSelectedItemPosition();
					View v = owner.categoryListView.getSelectedView();
					int h = (v != null) ? (v.getHeight() + owner.categoryListView.getDividerHeight()) : 0;
					int first = owner.categoryListView.getFirstVisiblePosition();
		            int end = owner.categoryListView.getLastVisiblePosition();
		            int inc = end - first;
		            int mid = end - inc / 2;
		            if((curr == (mid-1) || curr == mid) && (curr >= (inc/2-1) || curr <= owner.categoryListView.getCount() - inc/2 - 1)){
		                owner.categoryListView.smoothScrollBy(h * -1, 0);
		            }
				}
			}
			result = false;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// At or past the last row, a fresh press wraps to row 0 and the event is consumed.
			if (owner.categoryListView.getSelectedItemPosition() >= owner.categoryListView.getCount()-1) {
				if (down) owner.categoryListView.setSelection(0);
				result = true;
				break;
			}
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				// When the selection is on the last visible row, the list is scrolled toward the
				// first visible position.
				if(owner.displayMode == ScrollMode4.UPDOWN){
					int curr = owner.categoryListView.getSelectedItemPosition();
					int first = owner.categoryListView.getFirstVisiblePosition();
		            int end = owner.categoryListView.getLastVisiblePosition();
		            if(curr == end)
		            {
		            	owner.categoryListView.smoothScrollToPosition(first);
		            }
				}else if(owner.displayMode == ScrollMode4.PAGE){
					int curr = owner.categoryListView.getSelectedItemPosition();
					int first = owner.categoryListView.getFirstVisiblePosition();
		            int end = owner.categoryListView.getLastVisiblePosition();
		            int inc = end - first;
		            if(curr == (end-1) && end < owner.categoryListView.getCount() - 1) {
		            	int nextP = curr + inc;
						if(nextP > (owner.categoryListView.getCount() - 1)) nextP = owner.categoryListView.getCount() -1;
						owner.categoryListView.smoothScrollToPosition(nextP);
		            }
				}else if(owner.displayMode == ScrollMode4.CENTER){
					int curr = owner.categoryListView.getSelectedItemPosition();
					View v = owner.categoryListView.getSelectedView();
					int h = (v != null) ? (v.getHeight() + owner.categoryListView.getDividerHeight()) : 0;
					int first = owner.categoryListView.getFirstVisiblePosition();
		            int end = owner.categoryListView.getLastVisiblePosition();
		            int inc = end - first;
		            int mid = first + inc / 2;
		            if((curr == mid || curr == (mid + 1)) && (curr >= (inc/2-1) || curr <= owner.categoryListView.getCount() - inc/2 - 1)){
		                owner.categoryListView.smoothScrollBy(h, 0);
		            }
				}
			}
			result = false;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_MENU:
			// Broadcasts MAINICONVIEW with ITEM 2 and notifies the player listener, only on a
			// fresh press.
			if(down){
				Intent it = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
				it.putExtra("ITEM", 2);
				owner.context.sendBroadcast(it);
				if (owner.playerListener != null) {
					owner.playerListener.onAction();
				}
			}
			result = true;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Slides to the item list only if it has rows and its layout is visible; the shift is
			// the summed widths of the top, interval and category layouts, and focus moves to item
			// row 0.
			if(down && owner.itemListView.getCount() != 0 && owner.itemLayout.getVisibility() == View.VISIBLE){
				float move = (owner.topLayout.getWidth() + owner.firstIntervalLayout.getWidth() + owner.categoryLayout.getWidth()) * -1;
				M3uFilePlayerLauncher.slideTo(owner, move, owner.slideOutListener);
				owner.itemListView.requestFocus();
				owner.itemListView.requestFocusFromTouch();
				owner.itemListView.setSelection(0);
			}
			result = true;
			break;
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_MEDIA_STOP:
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
		case KeyEvent.KEYCODE_PAGE_UP:
		case KeyEvent.KEYCODE_PAGE_DOWN:
		case KeyEvent.KEYCODE_MEDIA_PLAY:
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
		// These keys are consumed with no action, so the ListView never handles them.
		case 20014:
			result = true;
			break;
		case 20011:
			if(down){
				// The same protected ids as the delete button are excluded; any other category
				// goes to confirmDelete as a FOLDER.
				if(!owner.categories.get(owner.selectedCategory).id.equals("+")&&!owner.categories.get(owner.selectedCategory).id.equals("+url")&&!owner.categories.get(owner.selectedCategory).id.equals("-")&&!owner.categories.get(owner.selectedCategory).id.equals("dafav")){
					owner.confirmDelete(ItemKind.FOLDER, owner.categories.get(owner.selectedCategory).id,owner.categories.get(owner.selectedCategory).name);
				}				
			}
			result=true;
			break;
		// Moves up by one visible span from the first visible row; with first 5 and end 12 the
		// target is -2, so row 0 is selected.
		case 20012: // page up
			if(down){
				owner.categoryListView.getSelectedItemPosition();
				int first = owner.categoryListView.getFirstVisiblePosition();
	            int end = owner.categoryListView.getLastVisiblePosition();
	            int inc = end - first;
	            int nextPos = first - inc;
	            if (nextPos >= 0){
	            	owner.categoryListView.setSelection(nextPos);
				}else{
					owner.categoryListView.setSelection(0);
				}
			}
			result = true;
			break;
		// Selects the last visible row, which brings the next page into view.
		case 20013: // page down
			if(down){
				owner.categoryListView.getSelectedItemPosition();
				owner.categoryListView.getFirstVisiblePosition();
	            int end2 = owner.categoryListView.getLastVisiblePosition();
	            owner.categoryListView.setSelection(end2);
			}
			result = true;
			break;
		default:
			// Unlisted keys are not consumed and go on to the ListView.
			result = false;
			break;
		}
		return result;
	}
}
