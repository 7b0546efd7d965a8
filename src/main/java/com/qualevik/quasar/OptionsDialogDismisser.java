package com.qualevik.quasar;

final class OptionsDialogDismisser implements ActionCallback {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new options dialog dismisser.
     *
     * @param activity the enclosing activity
     */
    OptionsDialogDismisser(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // optionsDialog must be non-null when onAction runs; there is no null check.
        activity.recentDialog.dismiss();
    }
}
