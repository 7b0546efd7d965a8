package com.qualevik.quasar;

import android.view.View;

final class VodGenreFocusListener2 implements View.OnFocusChangeListener {
    final VodPlayerLauncher owner;

    VodGenreFocusListener2(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * Focus changes of the VOD genre list have no effect.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
