/*
 * On dismiss, releases any recent menu, detaches its listener and clears it. The recent dialog
 * reference is cleared in every case, even when no menu existed.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;

final class ListDialogDismissListener implements DialogInterface.OnDismissListener {
  final MainActivity activity;

  ListDialogDismissListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    if (this.activity.recentMenu != null) {
      this.activity.recentMenu.release();
      this.activity.recentMenu.setListener(null);
      MainActivity.clearRecentMenu(this.activity);
    }
    MainActivity.clearRecentDialog(this.activity);
  }
}
