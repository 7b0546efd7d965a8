/*
 * Keeps the owner's pendingCount equal to the selected row, the same field taps set. Losing the
 * selection leaves the field unchanged.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class ListItemSelectListener implements AdapterView.OnItemSelectedListener {
	final M3uFilePlayerLauncher owner;
	ListItemSelectListener(M3uFilePlayerLauncher owner){
		this.owner = owner;
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
		owner.pendingCount = pos;
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
