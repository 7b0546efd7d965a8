package com.qualevik.quasar;

final class LoadingDialogUpdaterCallback implements LoadingCallback {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new loading dialog updater callback.
     *
     * @param activity the enclosing activity
     */
    LoadingDialogUpdaterCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingClosed() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public final void onExitRequested() {
        // backgroundUpdater is a static field that may be null; it is cancelled before the dialog
        // closes.
        if (MainActivity.stalkerClient != null) {
            MainActivity.stalkerClient.stop();
        }
        activity.loadingDialog.dismiss();
    }
}
