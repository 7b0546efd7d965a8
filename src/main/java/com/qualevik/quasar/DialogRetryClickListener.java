/*
 * Dismisses the dialog when its button is clicked. It then stores the current time in seconds
 * under the UPDATELASTTIME preference and re-queues handler message 5 to fire one second later.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

import java.util.Date;

final class DialogRetryClickListener implements View.OnClickListener {

    final MainActivity activity;
    private final Dialog dialog;

    DialogRetryClickListener(MainActivity activity, Dialog dailog) {
        this.activity = activity;
        this.dialog = dailog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // Current time in seconds
        long l = new Date().getTime();
        // Integer division drops the millisecond remainder, so 5999 ms becomes 5 s.
        l = l / 1000;
        PrefUtil.putLong(this.activity, "UPDATELASTTIME", l);
        // Any queued message 5 is removed before posting, so repeated clicks leave exactly one
        // pending.
        this.activity.handler.removeMessages(5);
        this.activity.handler.sendEmptyMessageDelayed(5, 1000);
    }
}
