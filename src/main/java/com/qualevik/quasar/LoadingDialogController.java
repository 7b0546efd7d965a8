package com.qualevik.quasar;

final class LoadingDialogController implements LoadingCallback {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new loading dialog controller.
     *
     * @param activity the enclosing activity
     */
    LoadingDialogController(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingClosed() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public final void onExitRequested() {
        // The exit listener is set before dismiss() so that this dismissal triggers it.
        activity.loadingDialog.setOnDismissListener(activity.reloadDismissListener);
        activity.loadingDialog.dismiss();
    }
}
