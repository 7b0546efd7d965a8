/*
 * Click handler that dismisses the dialog it was built with and leaves the activity running,
 * unlike DialogExitListener.
 */
package com.qualevik.player;

import android.app.Dialog;
import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
	final MovieActivity activity;

	private final Dialog dialog;

	DialogCloseListener(MovieActivity mainactivity, Dialog dialog1) {
		this.activity = mainactivity;
		this.dialog = dialog1;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
