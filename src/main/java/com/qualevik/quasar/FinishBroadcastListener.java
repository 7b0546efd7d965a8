package com.qualevik.quasar;

import android.content.Intent;

final class FinishBroadcastListener implements ResultListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new finish broadcast listener.
     *
     * @param activity the enclosing activity
     */
    FinishBroadcastListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String result) {

        // Null or any other result does nothing; FINISH in any letter case sends the
        // close-loading-window broadcast.
        if (null != result && result.toUpperCase().equals("FINISH")) {

            Intent intent = new Intent("com.qualevik.stalker.intent.action.CLOSELOADINGWINDOW");
            activity.sendBroadcast(intent);
        }
    }
}
