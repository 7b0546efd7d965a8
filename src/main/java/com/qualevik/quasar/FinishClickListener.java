/*
 * Click handler that dismisses the dialog first and then finishes the activity, so the dialog is
 * closed before its activity's window goes away.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final MovieActivity activity;
    private final Dialog dialog;

    FinishClickListener(MovieActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
