package com.qualevik.quasar;

import android.app.Dialog;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class RecDirItemClickListener implements AdapterView.OnItemClickListener {

    /** The enclosing activity. */
    final MainActivity activity;
    
    /** The dialog. */
    private final Dialog dialog;

    /** The items. */
    private final String[] items;

    /**
     * Instantiates a new recording directory item click listener.
     *
     * @param activity the enclosing activity
     * @param dialog the dialog
     * @param items the list items
     */
    RecDirItemClickListener(MainActivity activity, Dialog dialog, String[] items) {
        this.activity = activity;
        
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        dialog.dismiss();

        // position indexes items directly, so the adapter must list the same entries in the same
        // order.
        String recDir = items[position];

        if (MainActivity.debug) {
            Log.d("Quasar MainActivity", " mRecDir :" + recDir);
        }

        // The chosen directory string travels as the obj of message 3.
        Message msg = activity.handler.obtainMessage(3, recDir);
        activity.handler.sendMessage(msg);
    }
}
