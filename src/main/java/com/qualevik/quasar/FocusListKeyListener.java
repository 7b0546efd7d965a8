/*
 * Handles key events for owner.itemListView of a VodPlayerLauncher, reading and changing the
 * launcher's views and fields directly. Only repeat counts divisible by three reach the switch,
 * and one-shot actions such as closing, sliding the menu, jumping or opening genre lists and
 * dialogs run only on the first ACTION_DOWN. Up and down wrap around at the list ends. Otherwise
 * they are left to the ListView's own handling, plus a smooth scroll chosen by owner.viewState.
 * Returning true consumes the event, and false passes it on to the view's default key handling.
 */
package com.qualevik.quasar;

import android.view.KeyEvent;
import android.view.View;

final class FocusListKeyListener implements View.OnKeyListener {
	/**
	 * The launcher whose views, scroll mode and data lists the key actions read and change.
	 */
	final VodPlayerLauncher owner;

	FocusListKeyListener(VodPlayerLauncher p) {
		owner = p;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean processed = false;
		// True only for the first press, not for auto-repeats or key-up, so one-shot actions fire
		// once per press even though repeats 3, 6, 9 also pass the filter below.
		boolean keyDown = (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN);
		int repCount = event.getRepeatCount();

		// only every third repeat is handled, the others are swallowed
		if((repCount % 3) == 0) {
		switch (keyCode) {
		// These media and page keys are consumed without any action, so the view's default
		// handling never sees them.
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE	:
		case KeyEvent.KEYCODE_MEDIA_STOP		:
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS	:
		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
		case KeyEvent.KEYCODE_PAGE_UP			:
		case KeyEvent.KEYCODE_PAGE_DOWN			:
		case KeyEvent.KEYCODE_MEDIA_PLAY		:
		case KeyEvent.KEYCODE_MEDIA_PAUSE		:
			processed = true;
			break;
		case KeyEvent.KEYCODE_ESCAPE			:
		case KeyEvent.KEYCODE_BACK				:
			processed = true;
			// Closing runs on the first press only; later repeats of the same key are still
			// consumed.
			if (keyDown && owner.closeListener != null) {
				owner.closeListener.close();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT		:
			processed = true;
			if (keyDown && owner.categoryListView.getCount() != 0) {
				// The slide offset is the top layout's width negated; a 300 px wide layout gives
				// -300.
				float offset = owner.topLayout.getWidth() * -1;
				VodPlayerLauncher.slideMenuDefault(owner, offset, owner.listModeListener);
				{
					owner.categoryListView.getSelectedView();
					// Restores the stored genre row at offset genreRowTop before taking focus, so the
					// category list reopens where it was left.
					owner.categoryListView.setSelectionFromTop(owner.iptvGenrePos, owner.genreRowTop);
					// requestFocusFromTouch also leaves touch mode, so the category list takes
					// focus even if the device was in touch mode.
					owner.categoryListView.requestFocus();
					owner.categoryListView.requestFocusFromTouch();
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN		:
			// At or past the last row, down wraps to row 0 and is consumed; repeats reach this
			// branch too, but only the first press moves the selection.
			if (owner.itemListView.getSelectedItemPosition() >= (owner.itemListView.getCount() - 1)) {
				processed = true;
				if (keyDown) owner.itemListView.setSelection(0);
				break;
			}
			
			// Not at the end: processed stays false, so the ListView moves the selection itself
			// after this listener returns, which means pos below is still the old row.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				
				if(owner.viewState == ScrollMode3.UPDOWN) {
					int pos = owner.itemListView.getSelectedItemPosition();
					int up = owner.itemListView.getFirstVisiblePosition();
					int down = owner.itemListView.getLastVisiblePosition();
					
					if(pos == down)
                        owner.itemListView.smoothScrollToPosition(up);
				} else if(owner.viewState == ScrollMode3.PAGE) {
					int pos = owner.itemListView.getSelectedItemPosition();
					int up = owner.itemListView.getFirstVisiblePosition();
					int down = owner.itemListView.getLastVisiblePosition();
					int offset = down - up;
					
					// Pages forward when the selection is one above the last visible row and rows
					// remain below it. With up=10, down=17 and 50 rows, pos 16 scrolls to 16+7=23;
					// with only 20 rows, 23 is clamped to 19.
					if(pos == (down - 1) && down < (owner.itemListView.getCount() - 1)) {
						int nextPos = pos + offset;
						if(nextPos > owner.itemListView.getCount() - 1) nextPos = owner.itemListView.getCount() - 1;
                        owner.itemListView.smoothScrollToPosition(nextPos);
					}
				} else if(owner.viewState == ScrollMode3.CENTER) {
					int pos = owner.itemListView.getSelectedItemPosition();
					int hitPos = 0;
					int stubbListItemHeight;
				    View stubbListItem = owner.itemListView.getSelectedView();
				    // The scroll step is the selected row's height plus the divider, or 0 when no
				    // row view is selected, which makes the scroll below move nothing.
				    stubbListItemHeight = (stubbListItem != null)?stubbListItem.getHeight() + owner.itemListView.getDividerHeight():0;
					
					int up = owner.itemListView.getFirstVisiblePosition();
					int down = owner.itemListView.getLastVisiblePosition();
					int offset = down - up;
					// hitPos sits at the middle of the visible range: up=0, down=8 gives offset 8
					// and hitPos 4, so pressing down on row 4 or 5 also scrolls the list by one
					// row.
					hitPos = up + offset / 2;
					
					if(((pos == hitPos) || (pos == hitPos + 1)) && !((pos < offset / 2 - 1) && (pos > owner.itemListView.getCount() - offset / 2 - 1))) {
                        owner.itemListView.smoothScrollBy(stubbListItemHeight, 0);
					}
				}
			}
			
			break;
		case KeyEvent.KEYCODE_DPAD_UP						:
			
			// Up mirrors down: at row 0 it wraps to the last row and is consumed; otherwise the
			// ListView moves the selection and the scroll below is added.
			if (owner.itemListView.getSelectedItemPosition() <= 0) {
				processed = true;
				if (keyDown) owner.itemListView.setSelection(owner.itemListView.getCount() - 1);
				break;
			}
			
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				
				if(owner.viewState == ScrollMode3.UPDOWN) {
					int pos = owner.itemListView.getSelectedItemPosition();
					int up = owner.itemListView.getFirstVisiblePosition();
					int down = owner.itemListView.getLastVisiblePosition();
					
					if(pos == up)
                        owner.itemListView.smoothScrollToPosition(down);
				} else if(owner.viewState == ScrollMode3.PAGE) {
					int pos = owner.itemListView.getSelectedItemPosition();
					int up = owner.itemListView.getFirstVisiblePosition();
					int down = owner.itemListView.getLastVisiblePosition();
					int offset = down - up;
					
					
					// Pages back when the selection is one below the first visible row and rows
					// exist above it: up=10, down=17, pos 11 scrolls to 11-7=4, and negative
					// results are clamped to 0.
					if(pos == (up + 1) && up > 0) {
						int nextPos = pos - offset;
						if(nextPos < 0) nextPos = 0;
                        owner.itemListView.smoothScrollToPosition(nextPos);
					}
				} else if(owner.viewState == ScrollMode3.CENTER) {
					int pos = owner.itemListView.getSelectedItemPosition();
					int hitPos = 0;
					int stubbListItemHeight;
				    View stubbListItem = owner.itemListView.getSelectedView();
				    stubbListItemHeight = (stubbListItem != null)?stubbListItem.getHeight() + owner.itemListView.getDividerHeight():0;
					
					int up = owner.itemListView.getFirstVisiblePosition();
					int down = owner.itemListView.getLastVisiblePosition();
					int offset = down - up;
					// Here hitPos counts from the bottom: up=0, down=8 gives hitPos 4, so rows 4
					// or 3 scroll the list up by one row.
					hitPos = down - offset / 2;
					
					if(((pos == hitPos) || (pos == hitPos - 1)) && !((pos < offset / 2 - 1) && (pos > owner.itemListView.getCount() - offset / 2 - 1))) {
                        owner.itemListView.smoothScrollBy(stubbListItemHeight * -1, 0);
					}
				}
			}
			break;
			
		case 20012							: // page up
			processed = true;
			if (keyDown) {
				int up = owner.itemListView.getFirstVisiblePosition();
				int down = owner.itemListView.getLastVisiblePosition();
				int offset = down - up;

				// Moves back by one visible span: up=12, down=19 selects row 5, while up=4 would
				// give -3, so row 0 is selected instead.
				if((up - offset) >= 0) {
					owner.itemListView.setSelection(up - offset);
				} else {
					owner.itemListView.setSelection(0);
				}
			}
			break;
		
		case 20011							: // ITV genres
			processed = true;
			// The genre list opens only if the current server has ITV genres or ITV categories;
			// either one is enough.
			if (keyDown && (StalkerClient.getItvGenres(owner.serverIndex).size() != 0 || StalkerClient.getItvCategories(owner.serverIndex).size() != 0)) {
				owner.showGenreList(ContentType.ITVGENRES, "0", "0");
			}
			break;
		case 20013							: // jump to the last visible item
			processed = true;
			if (keyDown) {
				int down = owner.itemListView.getLastVisiblePosition();
				
				owner.itemListView.setSelection(down);
			}
			break;

		case 20014							: // VOD genres
			processed = true;
			if (keyDown && (StalkerClient.getVodGenres(owner.serverIndex).size() != 0 || StalkerClient.getVodCategories(owner.serverIndex).size() != 0)) {
				owner.showGenreList(ContentType.VODGENRES, "0", "0");
			}
			break;
			
		case KeyEvent.KEYCODE_MENU:
			processed = true;
			if (keyDown) {
				// Opens the channel option dialog when channels are loaded and channelPos is not
				// above their count; otherwise it opens the search option dialog if VOD items
				// exist, and if neither holds it does nothing.
				if (owner.channels != null && owner.channels.size() != 0 && owner.channelPos <= owner.channels.size()) {
					VodPlayerLauncher.showOptionDialog(owner);
				} else if (owner.vodItems != null && owner.vodItems.size() != 0) {
					VodPlayerLauncher.showSearchOptionDialog(owner);
				}
			}
			
			break;

		default:
			// Unlisted keys, including right and center, go on to the view's own handling.
			processed = false;
			
			break;
		}
		} else {
			// Repeats not divisible by three, such as 1, 2, 4 and 5, are consumed with no action.
			processed = true;
		}
		
		// returning true tells the system that I handled it
		return processed;
		
	}
}
