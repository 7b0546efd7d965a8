/*
 * Click handler that dismisses the dialog passed in at construction and has no other effect.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog.
 */
final class DismissDialogClickListener implements android.view.View.OnClickListener {
  final VodPlayerLauncher owner;
  /**
   * The dialog to close, set once in the constructor.
   */
  private final Dialog dialog;

  DismissDialogClickListener(VodPlayerLauncher owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  public final void onClick(View v) {
      dialog.dismiss();
  }
}
