package com.qualevik.quasar;

final class ProgressDialogDismisser implements WindowCloseListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new progress dialog dismisser.
     *
     * @param activity the enclosing activity
     */
    ProgressDialogDismisser(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void close() {
        // vodDialog must be set before close() runs, or this throws.
        activity.vodDialog.dismiss();
    }
}
