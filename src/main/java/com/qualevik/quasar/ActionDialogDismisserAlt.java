package com.qualevik.quasar;

final class ActionDialogDismisserAlt implements ActionListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new action dialog dismisser alt.
     *
     * @param activity the enclosing activity
     */
    ActionDialogDismisserAlt(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // Behaves exactly like ActionDialogDismisser; both dismiss the shared actionDialog field.
        activity.m3uDialog.dismiss();
    }
}
