package com.qualevik.quasar;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class StopRecordClickListener implements View.OnClickListener {

    /** The enclosing activity. */
    final MainActivity activity;
    
    /** The dialog. */
    private final Dialog dialog;

    /**
     * Instantiates a new stop record click listener.
     *
     * @param activity the enclosing activity
     * @param dialog the dialog
     */
    StopRecordClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
    	// This action string has no com. prefix, unlike the other broadcasts here; receivers must
    	// match it exactly.
    	Intent stopRecordIntent = new Intent("daon.stalker.intent.action.STOPRECORD");
    	activity.sendBroadcast(stopRecordIntent);
        dialog.dismiss();
    }
}
