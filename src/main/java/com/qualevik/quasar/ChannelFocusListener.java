package com.qualevik.quasar;

import android.view.View;

final class ChannelFocusListener implements View.OnFocusChangeListener {
    final VodPlayerLauncher owner;

    ChannelFocusListener(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * Focus changes of the channel list have no effect.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
