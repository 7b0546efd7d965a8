package com.qualevik.quasar;

import android.view.View;

final class ChannelFocusListener2 implements View.OnFocusChangeListener {
    final VodPlayerLauncher owner;

    ChannelFocusListener2(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * Focus changes of the IPTV genre list have no effect.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
