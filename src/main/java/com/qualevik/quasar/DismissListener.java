/*
 * When the subtitle dialog is dismissed, releases the subtitle menu, clears its static callback
 * and drops the controller's references, so the next showSubmenu starts fresh.
 */
package com.qualevik.quasar;

import android.content.DialogInterface;

import com.qualevik.player.SubtitleMenu;

final class DismissListener implements DialogInterface.OnDismissListener {
    final PlayerController controller;

    DismissListener(final PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // Guarded so that a repeat dismiss after the fields were cleared does nothing.
        if (controller.submenuController != null) {
            controller.submenuController.release();
            SubtitleMenu.setCallback(null);
            controller.submenuController = null;
        }
        if (controller.dialog != null) {
            controller.dialog = null;
        }
    }
}
