package com.qualevik.quasar;

import android.view.View;

/**
 * Focus changes of the channel list are received and ignored.
 */
final class ItemFocusListener implements View.OnFocusChangeListener {

    final M3uBrowserView owner;

    ItemFocusListener(M3uBrowserView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
