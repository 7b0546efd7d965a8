/*
 * Cleans up after the dialog opened at list position 2 is dismissed. It releases the
 * M3uFilePlayerLauncher, clears its player listener and nulls both panel fields.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;

final class M3uPanelDismissListener implements DialogInterface.OnDismissListener {
    final MainMenuPanel panel;

    M3uPanelDismissListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        if (panel.m3uPanel != null) {
            panel.m3uPanel.release();
            panel.m3uPanel.setPlayerListener(null);
            panel.m3uPanel = null;
        }
        panel.m3uDialog = null;
    }
}
