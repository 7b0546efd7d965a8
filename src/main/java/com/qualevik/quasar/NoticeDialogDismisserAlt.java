package com.qualevik.quasar;

final class NoticeDialogDismisserAlt implements DismissCallback {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new notice dialog dismisser alt.
     *
     * @param activity the enclosing activity
     */
    NoticeDialogDismisserAlt(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void close() {
        // Same effect as NoticeDialogDismisser; both close the single noticeDialog the activity
        // holds.
        activity.iptvDialog.dismiss();
    }
}
