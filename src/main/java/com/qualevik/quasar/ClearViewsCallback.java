package com.qualevik.quasar;

final class ClearViewsCallback implements HideCallback {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new clear views callback.
     *
     * @param activity the enclosing activity
     */
    ClearViewsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHide() {
        // Views are removed before the overlay is stopped and released; both overlay steps are
        // skipped when it is null.
        activity.mainLayout.removeAllViews();

        if (activity.plateView != null) {
            activity.plateView.clearButtons();
        }

        if (activity.plateView != null) {
            activity.plateView.destroy();
        }

        MainActivity.clearPlateRoot(activity);
        MainActivity.clearPlateView(activity);
    }
}
