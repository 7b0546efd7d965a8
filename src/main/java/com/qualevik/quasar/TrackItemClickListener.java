/*
 * On a click, records the position; in state 2 it reports the track's player index, then requests
 * closing, each call only if a listener is set.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class TrackItemClickListener implements AdapterView.OnItemClickListener {

	final AudioTrackMenu menu;

	TrackItemClickListener(AudioTrackMenu menu) {
		this.menu= menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		menu.selectedIndex = position;
		if (menu.state == 2) {
			if (menu.listener != null) menu.listener.onSelect(((TrackItem)(menu.tracks.get(position))).index);

			if (menu.listener != null) menu.listener.onClose();
		}

	}
}
