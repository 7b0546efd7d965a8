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

    /**
     * The byte argument is not used. This only delegates to the constructor above.
     */
    IdleReceiver(final M3uFilePlayerLauncher launcher, final byte ignored) {
        this(launcher);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
    }
}
