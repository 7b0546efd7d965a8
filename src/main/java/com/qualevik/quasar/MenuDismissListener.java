/*
 * When the dialog closes, restarts the owner's auto-remove timer if activeDialog is still set. If
 * a pending task exists, it clears that task and hides the system UI.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;

final class MenuDismissListener implements DialogInterface.OnDismissListener {
	final M3uFilePlayerLauncher owner;
	MenuDismissListener(M3uFilePlayerLauncher owner){
		this.owner = owner;
	}
	@Override
	public void onDismiss(DialogInterface layout) {
		if (owner.activeDialog != null) owner.startAutoRemoveTimer();
		
		if (owner.pendingTask != null) owner.pendingTask.clear();
		if (owner.pendingTask != null) owner.hideSystemUi();
	}
}
