/*
 * Lets the M3uFilePlayerLauncher close itself by dismissing m3uDialog, which then runs
 * M3uPanelDismissListener's cleanup.
 */
package com.qualevik.quasar;

final class M3uPanelActionListener implements ActionListener {
    final MainMenuPanel panel;

    M3uPanelActionListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void onAction() {
        panel.m3uDialog.dismiss();
    }
}
