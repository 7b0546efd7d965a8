package com.qualevik.quasar;

final class LoadingDialogLoaderCallback implements LoadingCallback {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new loading dialog loader callback.
     *
     * @param activity the enclosing activity
     */
    LoadingDialogLoaderCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingClosed() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public final void onExitRequested() {
        // backgroundLoader is a static field that may be null; it is cancelled before the dialog
        // closes.
        if (MainActivity.playlistLoader != null) {
            MainActivity.playlistLoader.stop();
        }
        activity.loadingDialog.dismiss();
    }
}
