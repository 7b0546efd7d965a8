/*
 * Focus-change handler whose callback does nothing, whatever the view or focus state.
 */
package com.qualevik.quasar;

import android.view.View;

final class MenuFocusListener implements View.OnFocusChangeListener {
    final MainMenuPanel panel;

    MenuFocusListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void onFocusChange(View view, boolean focused) {
    }
}
