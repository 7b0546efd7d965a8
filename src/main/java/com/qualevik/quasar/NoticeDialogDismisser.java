package com.qualevik.quasar;

final class NoticeDialogDismisser implements DismissCallback {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new notice dialog dismisser.
     *
     * @param activity the enclosing activity
     */
    NoticeDialogDismisser(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void close() {
        // noticeDialog must be non-null when close() runs; there is no null check.
        activity.iptvDialog.dismiss();
    }
}
