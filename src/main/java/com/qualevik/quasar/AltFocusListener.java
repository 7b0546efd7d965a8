package com.qualevik.quasar;

import android.view.View;

final class AltFocusListener implements View.OnFocusChangeListener {
    final VodPlayerLauncher owner;

    AltFocusListener(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * Focus changes have no effect; this listener is never attached.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
