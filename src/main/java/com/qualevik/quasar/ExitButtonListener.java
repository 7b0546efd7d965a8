/*
 * Closes M3uBrowserView through its player callback when one of its exit buttons is clicked.
 */
package com.qualevik.quasar;

import android.view.View;

/**
 * Exit button of the view: closes it through the player callback.
 */
final class ExitButtonListener implements View.OnClickListener {

    final M3uBrowserView owner;

    ExitButtonListener(M3uBrowserView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        // Only these two view ids close the view; other views do nothing, and so does a null
        // playerCallback.
        case 2046885889:
        case 2046885890:
            if (owner.playerCallback != null) {
                owner.playerCallback.close();
            }
            break;
        default:
            break;
        }
    }
}
