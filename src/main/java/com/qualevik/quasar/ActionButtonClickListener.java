package com.qualevik.quasar;

import android.view.View;

/**
 * Closes the launcher when an action button is pressed.
 */
final class ActionButtonClickListener implements android.view.View.OnClickListener {
    final VodPlayerLauncher owner;

    ActionButtonClickListener(VodPlayerLauncher owner) {
        this.owner = owner;
    }

	public final void onClick(View v) {
    	// Both ids close the launcher; with no close listener set, pressing them does nothing.
    	switch (v.getId()) {
    	case 2046885889:
    	case 2046885890:
    		if (owner.closeListener != null) {
    			owner.closeListener.close();
    		}
    		break;
    	default:
    		break;
    	}
	}
}
