/*
 * Reacts to the app's broadcast actions for the launcher: closing the window through
 * playerListener, resuming or pausing the ad view, and cancelling an M3U import in progress.
 */
package com.qualevik.quasar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlayerActionReceiver extends BroadcastReceiver {
    final M3uFilePlayerLauncher launcher;

    PlayerActionReceiver(final M3uFilePlayerLauncher launcher) {
        this.launcher = launcher;
    }

    /**
     * The byte argument is not used. This only delegates to the constructor above.
     */
    PlayerActionReceiver(final M3uFilePlayerLauncher launcher, final byte ignored) {
        this(launcher);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // The action is tested against each string in turn rather than in an else chain. Each
        // branch checks its own target for null, so a missing listener, ad view or parser just
        // skips that step.
        final String action = intent.getAction();
        if (action.equals("com.qualevik.stalker.intent.action.CLOSEWINDOW") && this.launcher.playerListener != null) {
            this.launcher.playerListener.onAction();
        }
        if (action.equals("com.qualevik.stalker.intent.action.ADVIEWRESUME") && this.launcher.adView != null) {
            this.launcher.adView.resume();
        }
        if (action.equals("com.qualevik.stalker.intent.action.ADVIEWPAUSE") && this.launcher.adView != null) {
            this.launcher.adView.pause();
        }
        if (action.equals("com.qualevik.stalker.intent.action.M3UFILECANCEL")) {
            // cancelled is set even when no parser exists; ParseTask resets it to false when an
            // import starts or ends.
            this.launcher.cancelled = true;
            if (this.launcher.parser != null) {
                this.launcher.parser.cancel();
            }
        }
    }
}
