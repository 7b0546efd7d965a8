package com.qualevik.quasar;

final class ClearViewsCallbackAlt implements Action {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new clear views callback alt.
     *
     * @param activity the enclosing activity
     */
    ClearViewsCallbackAlt(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // Mirrors ClearViewsCallback, but hides and releases mediaController and calls the Alt
        // stop methods.
        activity.mainLayout.removeAllViews();

        if (activity.playerController != null) {
            activity.playerController.clearButtons();
        }

        if (activity.playerController != null) {
            activity.playerController.destroy();
        }

        MainActivity.clearPlayerController(activity);
        MainActivity.clearPlayerView(activity);
    }
}
