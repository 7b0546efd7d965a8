/*
 * Key listener that swallows the listed media keys and turns the menu key into a return to the
 * main icon view, closing the launcher. Any other key returns false and falls through to normal
 * handling.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

/**
 * Consumes media keys and opens the main icon view on the menu key.
 */
final class RemoteMenuKeyListener implements View.OnKeyListener {
    final VodPlayerLauncher owner;

    RemoteMenuKeyListener(VodPlayerLauncher owner) {
        this.owner = owner;
    }

	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// True only for the first down event of a press, so auto-repeats and key-ups never
		// broadcast.
		final boolean action = (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN);

		if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE ||
			keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
			keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
			keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ||
			keyCode == KeyEvent.KEYCODE_MEDIA_STOP ||
    		keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
				return true;
    	} else if (keyCode == KeyEvent.KEYCODE_MENU) {
    		if (action) {
				Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
				intent.putExtra("ITEM", 0);
				owner.context.sendBroadcast(intent);
				if (owner.closeListener != null) {
					owner.closeListener.close();
				}
    		}
        	// The menu key is consumed for every event, even those that trigger nothing.
        	return true;
		}

		return false;
	}
}
