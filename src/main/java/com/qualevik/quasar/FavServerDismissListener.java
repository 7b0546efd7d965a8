/*
 * Runs when its dialog closes. If the activity has a loading view, it releases it, detaches its
 * callback and clears its reference; it then clears the loading dialog. Last it broadcasts
 * STARTSERVERFAV, which MainBroadcastReceiver handles by loading the first favorite into channel
 * slot 0 and opening a menu.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;
import android.content.Intent;

final class FavServerDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    FavServerDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.activity.loadingView != null) {
            this.activity.loadingView.release();
            this.activity.loadingView.setCallback((LoadingCallback) null);
            MainActivity.clearLoadingView(activity);
        }
        MainActivity.clearLoadingDialog(activity);
        Intent intent;
        intent = new Intent("com.qualevik.stalker.intent.action.STARTSERVERFAV");
        this.activity.sendBroadcast(intent);
    }
}
