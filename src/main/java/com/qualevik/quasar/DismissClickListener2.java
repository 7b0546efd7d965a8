/*
 * Click handler that only dismisses the given dialog and leaves the activity running.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final MovieActivity activity;
    private final Dialog dialog;

    DismissClickListener2(MovieActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
