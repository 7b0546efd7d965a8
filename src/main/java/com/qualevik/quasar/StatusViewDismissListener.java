package com.qualevik.quasar;

import android.content.DialogInterface;

final class StatusViewDismissListener implements DialogInterface.OnDismissListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new status view dismiss listener.
     *
     * @param activity the enclosing activity
     */
    StatusViewDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // View cleanup runs only when statusView exists; closeVodRecord runs on every dismiss.
        if (activity.subtitleVodLauncher != null) {
            activity.subtitleVodLauncher.release();
            activity.subtitleVodLauncher.setStatusCallback(null);
            MainActivity.clearSubtitleVodLauncher(activity);
        }

        MainActivity.clearSubtitleDialog(activity);
    }
}
