/*
 * Declines every drag event on the pager by returning false, so drags have no effect on it.
 */
package com.qualevik.quasar.epg;

import android.view.DragEvent;
import android.view.View;

final class EpgDragListener implements View.OnDragListener {
	final EpgPageView pageView;

	EpgDragListener(EpgPageView pageView) {
		this.pageView = pageView;
	}
	
	@Override
	public final boolean onDrag(View view, DragEvent event) {
		return false;
	}
	

}
