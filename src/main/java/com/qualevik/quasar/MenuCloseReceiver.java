/*
 * Receives the three actions that createView registers. CLOSEWINDOW asks the menu listener to
 * close, and ADVIEWRESUME and ADVIEWPAUSE resume or pause the panel's ad view. Each step is
 * skipped when its target is null. An intent carries one action, so at most one of the three
 * branches runs.
 */
package com.qualevik.quasar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MenuCloseReceiver extends BroadcastReceiver {
    final MainMenuPanel panel;

    private MenuCloseReceiver(MainMenuPanel panel) {
        this.panel = panel;
    }

    /**
     * The byte parameter is ignored and only gives the package a way to reach the private
     * constructor.
     */
    MenuCloseReceiver(MainMenuPanel panel, byte unused) {
        this(panel);
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.qualevik.stalker.intent.action.CLOSEWINDOW") && (panel.menuListener != null)) {
            panel.menuListener.onClose();
        }

        if (action.equals("com.qualevik.stalker.intent.action.ADVIEWRESUME") && (panel.adView != null)) {
            panel.adView.resume();
        }

        if (action.equals("com.qualevik.stalker.intent.action.ADVIEWPAUSE") && (panel.adView != null))
            panel.adView.pause();
    }
}
