/*
 * Cleans up after the dialog opened at list position 3 is dismissed. It releases the MainMenuView,
 * clears its listener and nulls both panel fields.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;

final class RecentDismissListener implements DialogInterface.OnDismissListener {
    final MainMenuPanel panel;

    RecentDismissListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        if (panel.recentPanel != null) {
            panel.recentPanel.release();
            panel.recentPanel.setListener(null);
            panel.recentPanel = null;
        }
        panel.recentDialog = null;
    }
}
