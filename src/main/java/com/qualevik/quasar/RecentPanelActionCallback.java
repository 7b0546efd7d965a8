/*
 * Lets the MainMenuView close itself by dismissing recentDialog, which then runs
 * RecentDismissListener's cleanup.
 */
package com.qualevik.quasar;

final class RecentPanelActionCallback implements ActionCallback {
    final MainMenuPanel panel;

    RecentPanelActionCallback(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void onAction() {
        panel.recentDialog.dismiss();
    }
}
