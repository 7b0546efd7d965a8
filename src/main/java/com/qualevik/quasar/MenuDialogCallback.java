package com.qualevik.quasar;

final class MenuDialogCallback implements MenuListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new menu dialog callback.
     *
     * @param activity the enclosing activity
     */
    MenuDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        activity.menuDialog.dismiss();
    }

    @Override
    public final void onExit() {
        // The menu is dismissed before confirmAction runs.
        activity.menuDialog.dismiss();
        activity.showExitDialog();
    }
}
