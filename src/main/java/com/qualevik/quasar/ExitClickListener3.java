/*
 * Handles clicks on the exit button that createView adds. Either of the two view ids passed to
 * PrefUtil.addButton asks the menu listener to close, and any other id is ignored.
 */
package com.qualevik.quasar;

import android.view.View;

final class ExitClickListener3 implements View.OnClickListener {
    final MainMenuPanel panel;

    ExitClickListener3(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case 2046885889:
            case 2046885890:
                if (panel.menuListener != null)
                    panel.menuListener.onClose();
                break;
        }
    }
}
