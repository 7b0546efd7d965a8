/*
 * Cleans up after the dialog opened at list position 5 is dismissed. It releases the ListPanel,
 * removes its close listener and nulls both panel fields, so the next click starts fresh.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;

final class ExitDismissListener implements DialogInterface.OnDismissListener {
    final MainMenuPanel panel;

    ExitDismissListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        if (panel.exitPanel != null) {
            panel.exitPanel.release();
            panel.exitPanel.setCloseListener(null);
            panel.exitPanel = null;
        }
        panel.exitDialog = null;
    }
}
