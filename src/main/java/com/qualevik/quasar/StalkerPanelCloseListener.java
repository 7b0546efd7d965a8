/*
 * Lets the VodPlayerLauncher close itself by dismissing stalkerDialog, which then runs
 * StalkerDismissListener's cleanup.
 */
package com.qualevik.quasar;

final class StalkerPanelCloseListener implements WindowCloseListener {
    final MainMenuPanel panel;

    StalkerPanelCloseListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void close() {
        panel.stalkerDialog.dismiss();
    }
}
