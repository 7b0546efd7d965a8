package com.qualevik.quasar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * M3uFilePlayerLauncher's mediaReceiver. The ad and cancel actions act as in PlayerActionReceiver.
 * The storage actions need nothing: showStorageList reads the volumes again each time it runs.
 */
final class MediaStateReceiver extends BroadcastReceiver {
    final M3uFilePlayerLauncher launcher;

    private MediaStateReceiver(M3uFilePlayerLauncher launcher) {
        this.launcher = launcher;
    }

    /**
     * The byte argument is not used. This only delegates to the private constructor.
     */
    MediaStateReceiver(M3uFilePlayerLauncher launcher, byte ignored) {
        this(launcher);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (action.equals("com.qualevik.stalker.intent.action.ADVIEWRESUME") && this.launcher.adView != null) {
            this.launcher.adView.resume();
        }
        if (action.equals("com.qualevik.stalker.intent.action.ADVIEWPAUSE") && this.launcher.adView != null) {
            this.launcher.adView.pause();
        }
        if (action.equals("com.qualevik.stalker.intent.action.M3UFILECANCEL")) {
            this.launcher.cancelled = true;
            if (this.launcher.parser != null) {
                this.launcher.parser.cancel();
            }
        }
    }
}
