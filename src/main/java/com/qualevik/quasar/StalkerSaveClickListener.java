/*
 * Saves the portal form and restarts loading with it. Credentials and the portal URL go into
 * preferences, and the portal address is derived by dropping a "/c" suffix. It updates the server
 * slot at serverIndex and logs out of the saved server when the conditions hold. It then reloads
 * live TV, broadcasts a channel-list reload and closes the launcher.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.View;

import com.qualevik.quasar.util.NetworkUtils;
import com.qualevik.quasar.data.ContentLoader;

/**
 * Saves the portal settings and reloads the channel list.
 */
final class StalkerSaveClickListener implements android.view.View.OnClickListener {
    final VodPlayerLauncher owner;

    StalkerSaveClickListener(VodPlayerLauncher owner) {
        this.owner = owner;
    }

	public final void onClick(View v) {
    	Intent intent;
    	// Any stored expiry string is cleared before the new details are saved.
    	PreferenceStore.setString(owner.context, "STALKEREXPIRE", "");
    	PreferenceStore.putString(owner.context, "STALKERUSER", owner.userField.getText().toString().trim());
    	PreferenceStore.putString(owner.context, "STALKERPWD", owner.passwordField.getText().toString().trim());
    	PreferenceStore.putString(owner.context, "STALKERMAC", owner.macAddressField.getText().toString().trim());

    	new StalkerServerList(owner.context);
    	String stalkerurl = owner.urlField.getText().toString().trim();
    	// The portal address is the URL with "/c/" or "/c" removed; e.g. "host/c/" becomes "host".
    	// For "/c/", replace removes every occurrence, not just the trailing one; a trailing "/c" is cut off.
    	String stalkerportalip;
    	if (owner.urlField.getText().toString().trim().endsWith("/c/")) {
    		stalkerportalip = owner.urlField.getText().toString().trim().replace("/c/", "");
    	} else if (owner.urlField.getText().toString().trim().endsWith("/c")) {
    		stalkerportalip = stalkerurl.substring(0, stalkerurl.length() - 2);
    	} else {
    		stalkerportalip = owner.urlField.getText().toString().trim();
    	}
    	PreferenceStore.putString(owner.context, "STALKERURL", stalkerurl);
    	PreferenceStore.putString(owner.context, "STALKERPORTALIP", stalkerportalip);

    	// The MAC saved with the server comes from NetworkUtils, not from the MAC field stored
    	// above.
    	String stalkermac = NetworkUtils.getMacAddress(owner.context, true);
    	String stalkeruser = owner.userField.getText().toString().trim();
    	String stalkerpwd = owner.passwordField.getText().toString().trim();
    	// User and password are written a second time with the same trimmed values.
    	PreferenceStore.putString(owner.context, "STALKERUSER", stalkeruser);
    	PreferenceStore.putString(owner.context, "STALKERPWD", stalkerpwd);
    	StalkerServerList.updateServer(owner.serverIndex, stalkerurl, stalkerportalip, null, stalkermac, stalkeruser, stalkerpwd);

    	// Logout runs only with a network, an "END" entry in ChannelRegistry and a saved server
    	// index of zero or more.
    	if (NetworkUtils.checkNetwork(owner.context) && ChannelRegistry.containsText("END") &&
    			StalkerClient.getSavedIndex() >= 0) {
   			MainActivity.stalkerClient.logout(StalkerClient.getSavedIndex());
    	}
    	// The first registered channel's genreId is set to "*" before ContentLoader reloads live
    	// TV.
    	ChannelRegistry.getChannels().get(0).genreId = "*";

    	ContentLoader.reload(ContentType.ITV);
    	intent = new Intent("daon.stalker.intent.action.RELOADCHLIST");
    	owner.context.sendBroadcast(intent);
    	if (owner.closeListener != null) {
    		owner.closeListener.close();
    	}
	}
}
