/*
 * Lets the ListPanel close itself by dismissing exitDialog, which then runs ExitDismissListener's
 * cleanup.
 */
package com.qualevik.quasar;

final class ExitPanelCloseListener implements CloseCallback {
    final MainMenuPanel panel;

    ExitPanelCloseListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void onClose() {
        panel.exitDialog.dismiss();
    }
}
