/*
 * Broadcast receiver tied to a MainMenuView whose onReceive does nothing, so every broadcast it
 * gets is ignored.
 */
package com.qualevik.quasar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlaceholderReceiver extends BroadcastReceiver {
    final MainMenuView owner;

    private PlaceholderReceiver(MainMenuView owner) {
        this.owner = owner;
    }

    /**
     * The byte parameter is unused; it only marks this package-visible constructor.
     */
    PlaceholderReceiver(MainMenuView owner, byte b) {
        this(owner);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
