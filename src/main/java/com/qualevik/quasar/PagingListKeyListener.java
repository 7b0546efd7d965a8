/*
 * Handles key events for owner.categoryListView of a VodPlayerLauncher and moves focus sideways by
 * sliding the launcher's panels: right goes to the item list and left goes to the top list. Only
 * repeat counts divisible by three reach the switch, and one-shot actions run only on the first
 * ACTION_DOWN. Up and down wrap at the list ends. Otherwise they leave the selection move to the
 * ListView, adding a smooth scroll picked by owner.viewState. The menu key sends a broadcast and
 * then calls the close listener. A true return from onKey consumes the event.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

final class PagingListKeyListener implements View.OnKeyListener {
	/**
	 * The launcher whose panels, lists, scroll mode and server index these key actions use.
	 */
	final VodPlayerLauncher owner;

	PagingListKeyListener(VodPlayerLauncher p) {
		owner = p;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean processed = false;
		// True only for the first press; repeats 3, 6, 9 pass the filter below but skip every
		// action guarded by this flag.
		boolean keyDown = (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN);
		int repCount = event.getRepeatCount();

		// only every third repeat is handled, the others are swallowed
		if((repCount % 3) == 0) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ESCAPE			:
		case KeyEvent.KEYCODE_BACK				:
			processed = true;
			// The close listener runs once per press and may be absent, in which case back is
			// still consumed.
			if (keyDown && owner.closeListener != null) {
				owner.closeListener.close();
			}
			break;
			
		case KeyEvent.KEYCODE_DPAD_RIGHT		:
			processed = true;
			// Right moves to the item list only if it has rows and its layout is visible;
			// otherwise the key is still consumed, so focus does not move.
			if (keyDown && owner.itemListView.getCount() != 0 && owner.itemLayout.getVisibility() == View.VISIBLE) {
				// The slide offset is the negated sum of three layout widths, e.g. 300+20+400
				// gives -720.
				float offset = (owner.topLayout.getWidth() + owner.interval0Layout.getWidth() + owner.categoryLayout.getWidth()) * -1;
				VodPlayerLauncher.slideMenuDefault(owner, offset, owner.searchPanelListener);
				owner.itemListView.requestFocus();
				owner.itemListView.requestFocusFromTouch();
				// After taking focus, the item list's selection is reset to its first row.
				owner.itemListView.setSelection(0);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT		:
			processed = true;
			if (keyDown && owner.topListView.getCount() != 0) {
				// Left slides back to offset 0 with hidePanelListener, then restores the top
				// list's selection from owner.iptvState.
				VodPlayerLauncher.slideMenuDefault(owner, 0, owner.hidePanelListener);
				owner.topListView.requestFocus();
				owner.topListView.requestFocusFromTouch();
				owner.topListView.setSelection(owner.iptvState);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN		:
			// At or past the last row, down wraps to row 0 and is consumed; only the first press
			// moves the selection.
			if (owner.categoryListView.getSelectedItemPosition() >= (owner.categoryListView.getCount() - 1)) {
				processed = true;
				if (keyDown) owner.categoryListView.setSelection(0);
				break;
			}
			
			// Other downs return false, so the ListView moves the selection after this scroll
			// adjustment runs, and pos is still the old row.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				
				if(owner.viewState == ScrollMode3.UPDOWN) {
					int pos = owner.categoryListView.getSelectedItemPosition();
					int up = owner.categoryListView.getFirstVisiblePosition();
					int down = owner.categoryListView.getLastVisiblePosition();
					
					if(pos == down)
                        owner.categoryListView.smoothScrollToPosition(up);
				} else if(owner.viewState == ScrollMode3.PAGE) {
					int pos = owner.categoryListView.getSelectedItemPosition();
					int up = owner.categoryListView.getFirstVisiblePosition();
					int down = owner.categoryListView.getLastVisiblePosition();
					int offset = down - up;
					
					// Pages forward when the selection is one above the last visible row and more
					// rows follow: up=10, down=17, pos 16 in 50 rows scrolls to 23, and with 20
					// rows it is clamped to 19.
					if(pos == (down - 1) && down < (owner.categoryListView.getCount() - 1)) {
						int nextPos = pos + offset;
						if(nextPos > owner.categoryListView.getCount() - 1) nextPos = owner.categoryListView.getCount() - 1;
                        owner.categoryListView.smoothScrollToPosition(nextPos);
					}
				} else if(owner.viewState == ScrollMode3.CENTER) {
					int pos = owner.categoryListView.getSelectedItemPosition();
					int hitPos = 0;
					int stubbListItemHeight;
				    View stubbListItem = owner.categoryListView.getSelectedView();
				    // The scroll step is one row plus the divider, or 0 when no row view is
				    // selected.
				    stubbListItemHeight = (stubbListItem != null)?stubbListItem.getHeight() + owner.categoryListView.getDividerHeight():0;
					
					int up = owner.categoryListView.getFirstVisiblePosition();
					int down = owner.categoryListView.getLastVisiblePosition();
					int offset = down - up;
					// The middle of the visible range: up=0, down=8 gives hitPos 4, so down on row
					// 4 or 5 also scrolls one row.
					hitPos = up + offset / 2;
					
					if(((pos == hitPos) || (pos == hitPos + 1)) && !((pos < offset / 2 - 1) && (pos > owner.categoryListView.getCount() - offset / 2 - 1))) {
                        owner.categoryListView.smoothScrollBy(stubbListItemHeight, 0);
					}
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP						:
			
			// At row 0, up wraps to the last row and is consumed; elsewhere the ListView moves the
			// selection after the scroll below.
			if (owner.categoryListView.getSelectedItemPosition() <= 0) {
				processed = true;
				if (keyDown) owner.categoryListView.setSelection(owner.categoryListView.getCount() - 1);
				break;
			}
			
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				
				if(owner.viewState == ScrollMode3.UPDOWN) {
					int pos = owner.categoryListView.getSelectedItemPosition();
					int up = owner.categoryListView.getFirstVisiblePosition();
					int down = owner.categoryListView.getLastVisiblePosition();
					
					if(pos == up)
                        owner.categoryListView.smoothScrollToPosition(down);
				} else if(owner.viewState == ScrollMode3.PAGE) {
					int pos = owner.categoryListView.getSelectedItemPosition();
					int up = owner.categoryListView.getFirstVisiblePosition();
					int down = owner.categoryListView.getLastVisiblePosition();
					int offset = down - up;
					
					
					// Pages back when the selection is one below the first visible row and rows
					// exist above: up=10, down=17, pos 11 scrolls to 4, with negative targets
					// clamped to 0.
					if(pos == (up + 1) && up > 0) {
						int nextPos = pos - offset;
						if(nextPos < 0) nextPos = 0;
                        owner.categoryListView.smoothScrollToPosition(nextPos);
					}
				} else if(owner.viewState == ScrollMode3.CENTER) {
					int pos = owner.categoryListView.getSelectedItemPosition();
					int hitPos = 0;
					int stubbListItemHeight;
				    View stubbListItem = owner.categoryListView.getSelectedView();
				    stubbListItemHeight = (stubbListItem != null)?stubbListItem.getHeight() + owner.categoryListView.getDividerHeight():0;
					
					int up = owner.categoryListView.getFirstVisiblePosition();
					int down = owner.categoryListView.getLastVisiblePosition();
					int offset = down - up;
					// hitPos is taken from the bottom: up=0, down=8 gives 4, so up on row 4 or 3
					// scrolls one row back.
					hitPos = down - offset / 2;
					
					if(((pos == hitPos) || (pos == hitPos - 1)) && !((pos < offset / 2 - 1) && (pos > owner.categoryListView.getCount() - offset / 2 - 1))) {
                        owner.categoryListView.smoothScrollBy(stubbListItemHeight * -1, 0);
					}
				}
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			processed = true;
			if (keyDown) {
				// The broadcast carries ITEM 0 and is sent even when no close listener is set;
				// closing comes after it.
				Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
				intent.putExtra("ITEM", 0);
				owner.context.sendBroadcast(intent);
				if (owner.closeListener != null) owner.closeListener.close();
			}
			break;
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_MEDIA_STOP		:
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS	:
		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
		case KeyEvent.KEYCODE_PAGE_UP		:
		case KeyEvent.KEYCODE_PAGE_DOWN		:
		case KeyEvent.KEYCODE_MEDIA_PLAY		:
		case KeyEvent.KEYCODE_MEDIA_PAUSE	:
			processed = true;
			break;
			
		case 20012							: // page up
			processed = true;
			if (keyDown) {
				int up = owner.categoryListView.getFirstVisiblePosition();
				int down = owner.categoryListView.getLastVisiblePosition();
				int offset = down - up;

				// Moves back one visible span: up=12, down=19 selects row 5, while up=4 would give
				// -3, so row 0 is selected.
				if((up - offset) >= 0) {
					owner.categoryListView.setSelection(up - offset);
				} else {
					owner.categoryListView.setSelection(0);
				}
			}
			break;
		
		case 20011							: // ITV genres
			processed = true;
			// Opens only when the current server has ITV genres or ITV categories.
			if (keyDown && (StalkerClient.getItvGenres(owner.serverIndex).size() != 0 || StalkerClient.getItvCategories(owner.serverIndex).size() != 0)) {
				owner.showGenreList(ContentType.ITVGENRES, "0", "0");
			}
			break;
		case 20013							: // jump to the last visible item
			processed = true;
			if (keyDown) {
				// Selects the last row now on screen without paging further.
				int down = owner.categoryListView.getLastVisiblePosition();
				
				owner.categoryListView.setSelection(down);
			}
			break;

		case 20014							: // VOD genres
			processed = true;
			if (keyDown && (StalkerClient.getVodGenres(owner.serverIndex).size() != 0 || StalkerClient.getVodCategories(owner.serverIndex).size() != 0)) {
				owner.showGenreList(ContentType.VODGENRES, "0", "0");
			}
			break;
			
		default:
			// Unlisted keys, such as center, go to the view's own handling.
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
