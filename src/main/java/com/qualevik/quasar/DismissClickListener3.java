/*
 * Click handler whose one effect is to close the dialog handed to its constructor; it changes
 * nothing in the launcher.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener3 implements View.OnClickListener {
    final M3uFilePlayerLauncher launcher;
    private final Dialog dialog;

    DismissClickListener3(final M3uFilePlayerLauncher launcher, final Dialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
