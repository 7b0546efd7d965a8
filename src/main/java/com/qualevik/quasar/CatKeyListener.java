package com.qualevik.quasar;

import android.view.KeyEvent;
import android.view.View;

final class CatKeyListener implements View.OnKeyListener {
    final VodPlayerLauncher owner;

    CatKeyListener(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * This listener is never attached, so no key is handled.
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
