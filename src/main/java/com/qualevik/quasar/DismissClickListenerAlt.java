package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

final class DismissClickListenerAlt implements View.OnClickListener {

    /** The enclosing activity. */
    final MainActivity activity;
    
    /** The dialog. */
    private final Dialog dialog;

    /**
     * Instantiates a new dismiss click listener alt.
     *
     * @param activity the enclosing activity
     * @param dialog the dialog
     */
    DismissClickListenerAlt(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Dismisses only the dialog passed in; no other activity state changes.
        dialog.dismiss();
    }
}
