package com.qualevik.quasar;

final class ActionDialogDismisser implements ActionListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new action dialog dismisser.
     *
     * @param activity the enclosing activity
     */
    ActionDialogDismisser(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // actionDialog must be assigned before onAction fires; there is no null check here.
        activity.m3uDialog.dismiss();
    }
}
