package com.qualevik.quasar;

final class LoadingDialogDismisser implements WindowCloseListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new loading dialog dismisser.
     *
     * @param activity the enclosing activity
     */
    LoadingDialogDismisser(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void close() {
        // Same as ProgressDialogDismisser: dismisses vodDialog, which must be non-null here.
        activity.vodDialog.dismiss();
    }
}
