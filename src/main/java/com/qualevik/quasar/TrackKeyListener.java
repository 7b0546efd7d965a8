package com.qualevik.quasar;

import android.view.KeyEvent;
import android.view.View;

final class TrackKeyListener implements View.OnKeyListener {

	final AudioTrackMenu menu;

	TrackKeyListener(AudioTrackMenu menu) {
		this.menu= menu;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean ret = true;
		int key = event.getKeyCode();
		// Only the first down event of a press counts, so repeats and key-up do not close the menu
		// again.
		boolean isKeyDown = (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN);

		switch(key) {
		// media keys are consumed without action
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_MEDIA_STOP:
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
		case KeyEvent.KEYCODE_MEDIA_PLAY:
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
			break;
		case KeyEvent.KEYCODE_MENU:
			if (isKeyDown && menu.listener != null) menu.listener.onClose();
			break;
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_ESCAPE:
			if (isKeyDown && menu.listener != null) menu.listener.onClose();
			break;
		// Returning false leaves other keys, such as list navigation, to the view.
		default:
			ret = false;
			break;
		}

		return ret;
	}
}
