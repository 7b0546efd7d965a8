package com.qualevik.quasar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives broadcasts and takes no action on them.
 */
final class IdleReceiver extends BroadcastReceiver {
    final M3uFilePlayerLauncher launcher;

    IdleReceiver(final M3uFilePlayerLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
    }
}
