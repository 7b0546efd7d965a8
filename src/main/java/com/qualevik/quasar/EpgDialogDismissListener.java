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
    // The EPG dialog is released only if present. epgPopup must be non-null here, because its
    // listeners are cleared unconditionally.
    if (this.activity.epgDialog != null) {
      if (MainActivity.debug) {
        Log.d("Quasar MainActivity", "DialogEPG mDismissListener");
      }
      MainActivity.clearEpgDialog(this.activity);
    }
    this.activity.epgPage.destroy();
    this.activity.epgPage.setCloseListener(null);
    if (this.activity.epgPage != null) {
      MainActivity.clearEpgPage(this.activity);
    }
  }
}
