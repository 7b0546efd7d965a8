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
    if (this.activity.channelDialog != null) {
      this.activity.releaseChannelDialog();
    }
    this.activity.listPopup.hide();
    this.activity.listPopup.setDismissListener(null);
    if (this.activity.listPopup != null) {
      this.activity.releaseListPopup();
    }
  }
}
