package com.qualevik.quasar;

import android.content.Intent;

final class M3uCancelDialogCallback implements LoadingCallback {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new m3u cancel dialog callback.
     *
     * @param activity the enclosing activity
     */
    M3uCancelDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingClosed() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public final void onExitRequested() {
        // Exit sends the M3UFILECANCEL broadcast and then dismisses; a plain close skips the
        // broadcast.
        Intent intent = new Intent("com.qualevik.stalker.intent.action.M3UFILECANCEL");
        activity.sendBroadcast(intent);
        activity.loadingDialog.dismiss();
    }
}
