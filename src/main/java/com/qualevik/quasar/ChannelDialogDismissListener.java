/*
 * Tears down the activity's audio dialog state when a dialog closes: the dialog reference is
 * cleared, and any audio menu is released, unhooked from its listener and then cleared.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;

final class ChannelDialogDismissListener implements DialogInterface.OnDismissListener {
  final MainActivity activity;

  ChannelDialogDismissListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    if (this.activity.audioDialog != null) {
      MainActivity.clearAudioDialog(this.activity);
    }
    if (this.activity.audioMenu != null) {
      this.activity.audioMenu.release();
      this.activity.audioMenu.setListener(null);
      MainActivity.clearAudioMenu(this.activity);
    }
  }
}
