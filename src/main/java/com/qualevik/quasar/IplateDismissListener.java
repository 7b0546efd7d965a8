/*
 * After iplateDialog is dismissed, releases the panel's iplatePanel, drops its listener and nulls
 * both references. Because of the null check, a second dismissal only clears the dialog field.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;

final class IplateDismissListener implements DialogInterface.OnDismissListener {
    final MainMenuPanel panel;

    IplateDismissListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        if (panel.iplatePanel != null) {
            panel.iplatePanel.release();
            panel.iplatePanel.clearListener();
            panel.iplatePanel = null;
        }
        panel.iplateDialog = null;
    }
}
