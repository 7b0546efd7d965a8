/*
 * Forwards the CLOSEWINDOW broadcast to the page's close listener, when one is set; createView
 * registers this receiver and destroy unregisters it.
 */
package com.qualevik.quasar.epg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class EpgReceiver extends BroadcastReceiver {
	final EpgPageView pageView;

	EpgReceiver(EpgPageView pageView) {
		this.pageView = pageView;
	}
	
	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		if (paramIntent.getAction().equals("com.qualevik.stalker.intent.action.CLOSEWINDOW"))
			if (pageView.closeListener != null)
				pageView.closeListener.onClose();
	}

}
