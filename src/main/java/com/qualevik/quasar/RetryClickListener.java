/*
 * Click handler that calls onFinish on the launcher's static player callback if one is set, and
 * does nothing otherwise.
 */
package com.qualevik.quasar;

import android.view.View;

/**
 * Notifies the player callback to retry.
 */
final class RetryClickListener implements android.view.View.OnClickListener {
    final VodPlayerLauncher owner;

    RetryClickListener(VodPlayerLauncher owner) {
        this.owner = owner;
    }

	public final void onClick(View v) {
	    if (VodPlayerLauncher.playerCallback != null) {
	        VodPlayerLauncher.playerCallback.onFinish();
	    }
	}
}
