/*
 * Tears down the activity's EPG dialog state on dismiss. The dialog reference is cleared, with a
 * debug log when debug is on. Any EPG page is destroyed, unhooked from its close listener and then
 * cleared.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;
import android.util.Log;

final class EpgDialogDismissListener implements DialogInterface.OnDismissListener {
  final MainActivity activity;

  EpgDialogDismissListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // The EPG dialog and page are released only if present.
    if (this.activity.epgDialog != null) {
      if (MainActivity.debug) {
        Log.d("Quasar MainActivity", "DialogEPG mDismissListener");
      }
      MainActivity.clearEpgDialog(this.activity);
    }
    if (this.activity.epgPage != null) {
      this.activity.epgPage.destroy();
      this.activity.epgPage.setCloseListener(null);
      MainActivity.clearEpgPage(this.activity);
    }
  }
}
