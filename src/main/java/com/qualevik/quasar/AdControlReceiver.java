/*
 * Broadcast receiver that maps three fixed intent actions onto its launcher. A close action calls
 * the launcher's close listener, and resume and pause actions go to its ad view. Each call is
 * skipped when its target is null.
 */
package com.qualevik.quasar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AdControlReceiver extends BroadcastReceiver {
    final VodPlayerLauncher host;

    private AdControlReceiver(VodPlayerLauncher panel) {
        super();
        host = panel;
    }

    /**
     * The byte argument is ignored. It only gives this package-visible overload a signature
     * distinct from the private constructor.
     */
    AdControlReceiver(VodPlayerLauncher panel, byte unused) {
        this(panel);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (action.equals("com.qualevik.stalker.intent.action.CLOSEWINDOW") && host.closeListener != null) {
            host.closeListener.close();
        }
        if (action.equals("com.qualevik.stalker.intent.action.ADVIEWRESUME") && host.adView != null) {
            host.adView.resume();
        }
        if (action.equals("com.qualevik.stalker.intent.action.ADVIEWPAUSE") && host.adView != null) {
            host.adView.pause();
        }
    }
}
