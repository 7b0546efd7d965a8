/*
 * Key listener that acts only on the first press of a key. Menu hands control to the main view.
 * Back cancels a running load, or else notifies the player listener. Left slides back to the
 * category panel. Centre, enter and the other arrows return false so the view handles them. All
 * other first presses are consumed.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

final class RemoteKeyListener implements View.OnKeyListener {
	final M3uFilePlayerLauncher owner;
	RemoteKeyListener(M3uFilePlayerLauncher owner){
		this.owner = owner;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Repeats and key-ups skip the switch and return false, so they are never consumed here.
		boolean result = false;
		int action = event.getKeyCode();
		boolean down = (event.getRepeatCount() == 0)
				&& (event.getAction() == KeyEvent.ACTION_DOWN);
		if (down) {
			switch(action){
			case KeyEvent.KEYCODE_MENU:
				Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
				intent.putExtra("ITEM", 2);
				owner.context.sendBroadcast(intent);
				if (owner.playerListener != null) {
					owner.playerListener.onAction();
				}
				result = true;
				break;
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_ESCAPE:
				// A non-null loadTask takes precedence: back cancels it and the player listener is
				// not called.
				if (owner.loadTask != null) owner.loadTask.cancel(true);
				else if (owner.playerListener != null) {
					owner.playerListener.onAction();
				}
				result = true;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// With no categories the key is consumed without sliding.
				if (owner.categoryListView.getCount() == 0) {
					return true;
				}
				float move = owner.topLayout.getWidth() * -1;
				M3uFilePlayerLauncher.slideTo(owner, move, owner.slideInListener);
				owner.categoryListView.getSelectedView();
				owner.categoryListView.setSelectionFromTop(owner.selectedCategory, owner.pendingIndex);
				owner.categoryListView.requestFocus();
				owner.categoryListView.requestFocusFromTouch();
				// The item entries are cleared once the view slides back to the categories.
				if(owner.displayItems != null) owner.displayItems.clear();								
				result = true;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
			// These keys return false so the focused view performs its normal selection and click
			// handling.
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				break;
			default:
				result = true;
				break;
			}
		}
		return result;
    }
}
