/*
 * Dismisses the dialog and records UPDATELASTTIME in seconds in the same way as the retry
 * listener. It differs only in the message it queues, which is handler message 12 after 500 ms.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

import java.util.Date;

final class DialogUpdateClickListener implements View.OnClickListener {

    final MainActivity activity;
    private final Dialog dialog;

    DialogUpdateClickListener(MainActivity activity, Dialog dailog) {
        this.activity = activity;
        this.dialog = dailog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // Current time in seconds
        long l = new Date().getTime();
        l = l / 1000;
        PrefUtil.putLong(this.activity, "UPDATELASTTIME", l);
        // Removing any queued message 12 first keeps several quick clicks from stacking several
        // pending messages.
        this.activity.handler.removeMessages(12);
        this.activity.handler.sendEmptyMessageDelayed(12, 500);
    }
}
