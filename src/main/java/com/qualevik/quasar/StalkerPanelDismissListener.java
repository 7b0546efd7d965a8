/*
 * Cleanup for the stalkerDialogWindow pair. After dismissal it releases the
 * SubtitleVodPlayerLauncher, clears its status callback and nulls both panel fields, skipping the
 * release when the launcher is already null.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;

final class StalkerPanelDismissListener implements DialogInterface.OnDismissListener {
    final MainMenuPanel panel;

    StalkerPanelDismissListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        if (panel.stalkerPanel != null) {
            panel.stalkerPanel.release();
            panel.stalkerPanel.setStatusCallback(null);
            panel.stalkerPanel = null;
        }
        panel.stalkerDialogWindow = null;
    }
}
