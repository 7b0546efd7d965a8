package com.qualevik.quasar;

import com.qualevik.quasar.epg.EpgCloseListener;

final class EpgDialogDismisser implements EpgCloseListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new epg dialog dismisser.
     *
     * @param activity the enclosing activity
     */
    EpgDialogDismisser(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        // epgDialog must be non-null when onClose runs; there is no null check.
        activity.epgDialog.dismiss();
    }
}
