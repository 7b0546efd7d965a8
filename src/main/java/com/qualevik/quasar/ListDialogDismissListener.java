package com.qualevik.quasar;

import android.content.DialogInterface;

final class ListDialogDismissListener implements DialogInterface.OnDismissListener {
  final MainActivity activity;

  ListDialogDismissListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // The view is cleared and its program info dropped before release. onListDialogDismissed
    // always runs.
    if (this.activity.programInfoView != null) {
      this.activity.programInfoView.clear();
      this.activity.programInfoView.setProgramInfo(null);
      this.activity.releaseProgramInfoView();
    }
    this.activity.onListDialogDismissed();
  }
}
