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
    public final void close() {
        // statusDialog must be non-null when close runs, or a NullPointerException follows.
        activity.subtitleDialog.dismiss();
    }
}
