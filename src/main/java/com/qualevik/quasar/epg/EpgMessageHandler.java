/*
 * Turns message 0, which carries a list of newly requested schedule items, into a run of a new
 * ProgramLoadTask; any other message code is ignored.
 */
package com.qualevik.quasar.epg;

import android.os.Handler;
import android.os.Message;

final class EpgMessageHandler extends Handler {
	final EpgPageView pageView;

	EpgMessageHandler(EpgPageView pageView) {
		this.pageView = pageView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			new ProgramLoadTask(pageView).execute(new Object[] {msg.obj});
			break;
		}
	}

}
