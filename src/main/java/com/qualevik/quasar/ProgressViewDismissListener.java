package com.qualevik.quasar;

import android.content.DialogInterface;

final class ProgressViewDismissListener implements DialogInterface.OnDismissListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new progress view dismiss listener.
     *
     * @param activity the enclosing activity
     */
    ProgressViewDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // View cleanup runs only when progressView exists; closeVodApp runs on every dismiss.
        if (activity.vodLauncher != null) {
            activity.vodLauncher.destroyView();
            activity.vodLauncher.setCloseListener(null);
            MainActivity.clearVodLauncher(activity);
        }

        MainActivity.clearVodDialog(activity);
    }
}
