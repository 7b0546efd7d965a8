package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

/**
 * Closes only the dialog passed at construction, not any dialog field of the activity.
 */
final class DialogDismissClick implements View.OnClickListener {

    /** The enclosing activity. */
    final MainActivity activity;
        
    /**
     * Instantiates a new dialog dismiss click.
     *
     * @param activity the enclosing activity
     * @param dialog the dialog
     */
    DialogDismissClick(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    private final Dialog dialog;
}
