package com.qualevik.quasar;

import android.content.DialogInterface;

final class ChannelDialogDismissListener implements DialogInterface.OnDismissListener {
  final MainActivity activity;

  ChannelDialogDismissListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // listPopup must be non-null whenever this runs, because it is hidden and detached before its
    // null check.
    if (this.activity.audioDialog != null) {
      MainActivity.clearAudioDialog(this.activity);
    }
    this.activity.audioMenu.release();
    this.activity.audioMenu.setListener(null);
    if (this.activity.audioMenu != null) {
      MainActivity.clearAudioMenu(this.activity);
    }
  }
}
