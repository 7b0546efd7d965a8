/*
 * Click handler whose one effect is to close the dialog handed to its constructor; it changes
 * nothing in the launcher.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    final M3uFilePlayerLauncher launcher;
    private final Dialog dialog;

    CancelClickListener2(final M3uFilePlayerLauncher launcher, final Dialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
