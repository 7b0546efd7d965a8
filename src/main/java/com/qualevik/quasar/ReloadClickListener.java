/*
 * Click handler that calls onFinish on the launcher's static player callback when one is set, and
 * otherwise does nothing.
 */
package com.qualevik.quasar;

import android.view.View;

/**
 * Notifies the player callback to retry.
 */
final class ReloadClickListener implements android.view.View.OnClickListener {
    final VodPlayerLauncher owner;

    ReloadClickListener(VodPlayerLauncher owner) {
        this.owner = owner;
    }

	public final void onClick(View v) {
	    if (VodPlayerLauncher.playerCallback != null) {
	        VodPlayerLauncher.playerCallback.onFinish();
	    }
	}
}
