package com.qualevik.quasar;

import android.content.DialogInterface;

final class ActionViewDismissListener implements DialogInterface.OnDismissListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new action view dismiss listener.
     *
     * @param activity the enclosing activity
     */
    ActionViewDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // View cleanup runs only when actionView exists; closeVodAction runs on every dismiss.
        if (activity.m3uLauncher != null) {
            activity.m3uLauncher.release();
            activity.m3uLauncher.setPlayerListener((ActionListener) null);
            MainActivity.clearM3uLauncher(activity);
        }
        MainActivity.clearM3uDialog(activity);
    }
}
