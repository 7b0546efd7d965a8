/*
 * Cleans up after the dialog opened at list position 1 is dismissed. It releases the panel's
 * M3uBrowserView, detaches its callback and nulls both panel fields, so the next click builds a
 * new pair.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;

final class DetailDismissListener implements DialogInterface.OnDismissListener {
    final MainMenuPanel panel;

    DetailDismissListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        if (panel.infoPanel != null) {
            panel.infoPanel.release();
            panel.infoPanel.setPlayerCallback(null);
            panel.infoPanel = null;
        }
        panel.infoDialog = null;
    }
}
