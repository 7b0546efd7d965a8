/*
 * Focus listener for the launcher's menu whose handler ignores every focus change.
 */
package com.qualevik.quasar;

import android.view.View;

final class MenuFocusListener2 implements View.OnFocusChangeListener {
    final VodPlayerLauncher owner;

    MenuFocusListener2(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
