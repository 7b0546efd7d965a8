/*
 * Lets the M3uBrowserView close itself by dismissing infoDialog, whose dismiss listener then
 * releases the view.
 */
package com.qualevik.quasar;

final class InfoPanelDismissCallback implements DismissCallback {
    final MainMenuPanel panel;

    InfoPanelDismissCallback(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void close() {
        panel.infoDialog.dismiss();
    }
}
