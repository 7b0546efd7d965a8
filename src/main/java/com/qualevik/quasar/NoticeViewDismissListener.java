package com.qualevik.quasar;

import android.content.DialogInterface;

final class NoticeViewDismissListener implements DialogInterface.OnDismissListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new notice view dismiss listener.
     *
     * @param activity the enclosing activity
     */
    NoticeViewDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.iptvLauncher != null) {
            activity.iptvLauncher.release();
            activity.iptvLauncher.setPlayerCallback(null);
            MainActivity.clearIptvLauncher(activity);
        }
        // View cleanup runs only when noticeView exists; backtoVodMenu runs on every dismiss.
        MainActivity.clearIptvDialog(activity);
    }
}
