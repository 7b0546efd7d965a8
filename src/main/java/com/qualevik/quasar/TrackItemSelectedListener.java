/*
 * Keeps selectedIndex at the focused list position; when nothing is selected, the last value is
 * left unchanged.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class TrackItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final AudioTrackMenu menu;

	TrackItemSelectedListener(AudioTrackMenu menu) {
		this.menu= menu;
	}

	 @Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		menu.selectedIndex = position;
	 }

	 @Override
	public final void onNothingSelected(AdapterView<?> parent) {
	 }
}
