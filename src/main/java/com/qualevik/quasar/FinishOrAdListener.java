/*
 * Routes status strings, matched in any letter case, to one of two actions. A null status or any
 * other status does nothing.
 */
package com.qualevik.quasar;

import android.content.Intent;

final class FinishOrAdListener implements StatusListener {

    /** The enclosing activity. */ 
    final MainActivity activity;

    /**
     * Instantiates a new finish or ad listener.
     *
     * @param activity the enclosing activity
     */
    FinishOrAdListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onStatusChanged(String status, boolean shouldExit) {
		if (null != status && status.toUpperCase().equals("FINISH")) {

            // With shouldExit set, FINISH broadcasts the CLOSELOADINGWINDOW intent. Otherwise it
            // posts handler message 8.
            if (shouldExit) {
                Intent intent = new Intent("com.qualevik.stalker.intent.action.CLOSELOADINGWINDOW");
                activity.sendBroadcast(intent);
            } else {
                activity.handler.sendEmptyMessage(8);
            }
        } else if (null != status && status.toUpperCase().equals("SHOWFULLAD")) {

            // Cancelling 15, 14 and 22 before posting 22 leaves a single immediate 22 queued, so
            // earlier delayed 15 or 14 timers no longer fire.
            activity.handler.removeMessages(15);
            activity.handler.removeMessages(14);
            activity.handler.removeMessages(22);

            activity.handler.sendEmptyMessageDelayed(22, 0L);
        }
	}
}
