/*
 * Click listener whose only effect is to dismiss the dialog it was built with.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
	final M3uFilePlayerLauncher owner;
	private final Dialog dialog;
	CancelDialogClickListener(M3uFilePlayerLauncher owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
