package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

final class DialogDismissAndDelayClick implements View.OnClickListener {

    /** The enclosing activity. */
    final MainActivity activity;        
    
    /**
     * Instantiates a new dialog dismiss and delay click.
     *
     * @param activity the enclosing activity
     * @param dialog the dialog
     */
    DialogDismissAndDelayClick(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // Message 10 is queued 500 ms after the dismiss call, not at once.
        activity.handler.sendEmptyMessageDelayed(10, 500L);                
    }

    private final Dialog dialog;
}
