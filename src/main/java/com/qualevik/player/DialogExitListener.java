/*
 * Click handler that dismisses its dialog first and then finishes the given MovieActivity, so one
 * button press closes both.
 */
package com.qualevik.player;

import android.app.Dialog;
import android.view.View;

final class DialogExitListener implements View.OnClickListener {
	final MovieActivity activity;

	private final Dialog dialog;

	DialogExitListener(MovieActivity mainactivity, Dialog dialog1) {
		this.activity = mainactivity;
		this.dialog = dialog1;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		this.activity.finish();
	}

}
