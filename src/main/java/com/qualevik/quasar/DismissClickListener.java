package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    /** The enclosing activity. */
    final MainActivity activity;
        
    /**
     * Instantiates a new dismiss click listener.
     *
     * @param activity the enclosing activity
     * @param dialog the dialog
     */
    DismissClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Only the dialog given at construction is dismissed; nothing else changes.
        dialog.dismiss();
    }

    private final Dialog dialog;
}
