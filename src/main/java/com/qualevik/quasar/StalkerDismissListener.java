/*
 * Cleans up after the dialog opened at list position 0 is dismissed. It destroys the
 * VodPlayerLauncher's view, removes its close listener and nulls both fields. Because of the null
 * check, a repeat dismissal only clears the dialog field.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;

final class StalkerDismissListener implements DialogInterface.OnDismissListener {
    final MainMenuPanel panel;

    StalkerDismissListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        if (panel.stalkerPanelController != null) {
            panel.stalkerPanelController.destroyView();
            panel.stalkerPanelController.setCloseListener(null);
            panel.stalkerPanelController = null;
        }
        panel.stalkerDialog = null;
    }
}
