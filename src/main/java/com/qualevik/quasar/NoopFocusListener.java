/*
 * Focus-change listener with an empty handler, so focus gains and losses on its view trigger
 * nothing.
 */
package com.qualevik.quasar;

import android.view.View;

final class NoopFocusListener implements View.OnFocusChangeListener {
    final M3uFilePlayerLauncher launcher;

    NoopFocusListener(final M3uFilePlayerLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
    }
}
