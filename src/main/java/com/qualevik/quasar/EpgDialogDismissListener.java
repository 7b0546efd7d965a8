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
      if (MainActivity.debugMode) {
        Log.d("Quasar MainActivity", "DialogEPG mDismissListener");
      }
      this.activity.releaseEpgDialog();
    }
    this.activity.epgPopup.clearListeners();
    this.activity.epgPopup.setDismissListener(null);
    if (this.activity.epgPopup != null) {
      this.activity.releaseEpgPopup();
    }
  }
}
