/*
 * Runs when its dialog closes. It releases and clears the loading view if present and clears the
 * loading dialog. It then broadcasts STARTM3USERVERREINFO, which opens the IPTV M3U menu when the
 * current slot has channels and shows the IPTV server info otherwise.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;
import android.content.Intent;

final class M3uReinfoDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    M3uReinfoDismissListener(MainActivity activity) {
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
        Intent intent = new Intent("com.qualevik.stalker.intent.action.STARTM3USERVERREINFO");
        this.activity.sendBroadcast(intent);
    }
}
