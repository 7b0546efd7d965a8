/*
 * On dismiss, releases any menu panel, detaches its menu listener and clears it. The menu dialog
 * reference is cleared in every case, even when no panel was open.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;

final class PlayerDialogDismissListener implements DialogInterface.OnDismissListener {
  final MainActivity activity;

  PlayerDialogDismissListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    if (this.activity.menuPanel != null) {
      this.activity.menuPanel.release();
      this.activity.menuPanel.setMenuListener(null);
      MainActivity.clearMenuPanel(this.activity);
    }
    MainActivity.clearMenuDialog(this.activity);
  }
}
