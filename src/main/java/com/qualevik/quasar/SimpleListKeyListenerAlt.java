/*
 * Handles key events for owner.categoryListView of a VodPlayerLauncher in the same way as
 * SimpleListKeyListener. Left and right are consumed without action, and every up and down press
 * is consumed, so the selection changes only by wrapping between the first and last row. Only
 * repeat counts divisible by three reach the switch, and one-shot actions such as closing, paging,
 * the menu broadcast and the genre lists run on the first ACTION_DOWN only.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

final class SimpleListKeyListenerAlt implements View.OnKeyListener {
	final VodPlayerLauncher owner;

	SimpleListKeyListenerAlt(VodPlayerLauncher p) {
		owner = p;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean processed = false;
		// True only for the first press; repeats 3, 6, 9 pass the filter below but skip actions
		// guarded by this flag.
		boolean keyDown = (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN);
		int repCount = event.getRepeatCount();

		// only every third repeat is handled, the others are swallowed
		if((repCount % 3) == 0) {
		switch (keyCode) {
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
		case KeyEvent.KEYCODE_BACK				:
		case KeyEvent.KEYCODE_ESCAPE			:
			processed = true;
			if (keyDown && owner.closeListener != null) {
				owner.closeListener.close();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT		:
		case KeyEvent.KEYCODE_DPAD_LEFT		:
			// Consumed, so focus cannot move out of the list sideways.
			processed = true;
			break;
		case KeyEvent.KEYCODE_DPAD_UP						:
			
			processed = true;
			// Only row 0 reacts to up, wrapping to the last row; from other rows the key is
			// consumed and nothing changes.
			if (owner.categoryListView.getSelectedItemPosition() <= 0) {
				if (keyDown) owner.categoryListView.setSelection(owner.categoryListView.getCount() - 1);
				break;
			}
			// not at the top: nothing more to do
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN		:
			processed = true;
			// Only the last row reacts to down, wrapping to row 0; with 12 rows, row 11 goes to
			// row 0.
			if (owner.categoryListView.getSelectedItemPosition() >= (owner.categoryListView.getCount() - 1)) {
				if (keyDown) owner.categoryListView.setSelection(0);
			}
			
			break;
		case KeyEvent.KEYCODE_MENU:
			processed = true;
			if (keyDown) {
				Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
				intent.putExtra("ITEM", 0);
				// The broadcast carries ITEM 0 and is sent first; the close listener runs
				// afterwards, if it is set.
				owner.context.sendBroadcast(intent);
				if (owner.closeListener != null) owner.closeListener.close();
			}
			break;

		case 20012							: // page up
			processed = true;
			if (keyDown) {
				int up = owner.categoryListView.getFirstVisiblePosition();
				int down = owner.categoryListView.getLastVisiblePosition();
				int offset = down - up;

				// One visible span back: up=8, down=14 selects row 2, while up=3 would give -3, so
				// row 0 is selected.
				if((up - offset) >= 0) {
					owner.categoryListView.setSelection(up - offset);
				} else {
					owner.categoryListView.setSelection(0);
				}
			}
			break;
		
		case 20013							: // jump to the last visible item
			processed = true;
			if (keyDown) {
				// Selects the last row now on screen.
				int down = owner.categoryListView.getLastVisiblePosition();
				
				owner.categoryListView.setSelection(down);
			}
			break;
			
		case 20011							: // ITV genres
			processed = true;
			if (keyDown && (StalkerClient.getItvGenres(owner.serverIndex).size() != 0 || StalkerClient.getItvCategories(owner.serverIndex).size() != 0)) {
				owner.showGenreList(ContentType.ITVGENRES, "0", "0");
			}
			break;

		case 20014							: // VOD genres
			processed = true;
			// Opens only when the current server has VOD genres or VOD categories.
			if (keyDown && (StalkerClient.getVodGenres(owner.serverIndex).size() != 0 || StalkerClient.getVodCategories(owner.serverIndex).size() != 0)) {
				owner.showGenreList(ContentType.VODGENRES, "0", "0");
			}
			break;
			
		default:
			processed = false;
			
			break;
		}
		} else {
			// Repeats not divisible by three are consumed with no action.
			processed = true;
		}
		
		// returning true tells the system that I handled it
		return processed;
		
	}
}
