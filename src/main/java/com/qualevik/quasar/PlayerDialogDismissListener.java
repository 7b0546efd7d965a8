package com.qualevik.quasar;

import android.content.DialogInterface;

final class PlayerDialogDismissListener implements DialogInterface.OnDismissListener {
  final MainActivity activity;

  PlayerDialogDismissListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // The popup is hidden and its dismiss listener detached before release.
    // onPlayerOptionDismissed runs even when no popup exists.
    if (this.activity.playerOptionPopup != null) {
      this.activity.playerOptionPopup.hide();
      this.activity.playerOptionPopup.setDismissListener(null);
      this.activity.releasePlayerOptionPopup();
    }
    this.activity.onPlayerOptionDismissed();
  }
}
