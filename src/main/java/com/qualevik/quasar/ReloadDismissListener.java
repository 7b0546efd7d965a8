/*
 * Runs when the reload dialog closes. It releases the loading view, detaches its callback and
 * clears both it and the loading dialog, then queues handler message 10 for 500 ms later.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;

final class ReloadDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    ReloadDismissListener(MainActivity activity) {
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
        this.activity.handler.sendEmptyMessageDelayed(10, 500);
    }
}
