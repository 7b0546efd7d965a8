package com.qualevik.quasar;

import android.view.View;

final class GenreFocusListener implements View.OnFocusChangeListener {
    final VodPlayerLauncher owner;

    GenreFocusListener(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * Focus changes have no effect; this listener is never attached.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
