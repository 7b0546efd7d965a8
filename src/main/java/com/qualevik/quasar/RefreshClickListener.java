/*
 * Click handler that calls onDone on the launcher's static callback and does nothing while that
 * callback is null.
 */
package com.qualevik.quasar;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final M3uFilePlayerLauncher launcher;

    RefreshClickListener(final M3uFilePlayerLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(final View view) {
        if (M3uFilePlayerLauncher.callback != null) {
            M3uFilePlayerLauncher.callback.onDone();
        }
    }
}
