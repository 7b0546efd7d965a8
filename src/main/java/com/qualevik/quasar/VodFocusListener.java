package com.qualevik.quasar;

import android.view.View;

final class VodFocusListener implements View.OnFocusChangeListener {
    final VodPlayerLauncher owner;

    VodFocusListener(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * Focus changes of the VOD item list have no effect.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
