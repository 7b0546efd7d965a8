package com.qualevik.quasar;

import com.qualevik.subclass.SubtitleListener;

/**
 * Passes each subtitle string from the reader to the view.
 */
final class SubtitleUpdateListener implements SubtitleListener {
	final DefultVideoView view;

	SubtitleUpdateListener(DefultVideoView view) {
		this.view = view;
	}

	@Override
	public void onSubtitle(String s) {
		this.view.setSubtitleText(s);
	}
}
