package com.qualevik.quasar;

final class StatusDialogDismisser implements StatusCallback {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new status dialog dismisser.
     *
     * @param activity the enclosing activity
     */
    StatusDialogDismisser(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // statusDialog must be non-null when onDismiss runs, or a NullPointerException follows.
        activity.statusDialog.dismiss();
    }
}
