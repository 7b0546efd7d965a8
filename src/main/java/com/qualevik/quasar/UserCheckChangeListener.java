/*
 * Shows or hides the user and password row of the portal form as the checkbox changes, enables or
 * disables both fields to match, and saves the state under "CHECKBOX".
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Toggles the user and password fields of the portal setup.
 */
final class UserCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final VodPlayerLauncher owner;

    UserCheckChangeListener(VodPlayerLauncher owner) {
        this.owner = owner;
    }

	public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
    	LinearLayout userLayout = (LinearLayout) owner.rootView.findViewById(R.id.usercheck);
    	if (isChecked) {
    		userLayout.setVisibility(View.VISIBLE);
    		owner.userField.setEnabled(true);
    		owner.passwordField.setEnabled(true);
    		PreferenceStore.setBoolean(owner.context, "CHECKBOX", true);
    	} else {
    		// INVISIBLE rather than GONE keeps the row's space in the layout when the box is
    		// unchecked.
    		userLayout.setVisibility(View.INVISIBLE);
    		owner.userField.setEnabled(false);
    		owner.passwordField.setEnabled(false);
    		PreferenceStore.setBoolean(owner.context, "CHECKBOX", false);
    	}
	}
}
