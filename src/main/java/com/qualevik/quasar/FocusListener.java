/*
 * Focus-change listener that keeps a reference to its M3uBrowserView and takes no action when
 * focus changes.
 */
package com.qualevik.quasar;

import android.view.View;

final class FocusListener implements View.OnFocusChangeListener {

    final M3uBrowserView owner;

    FocusListener(M3uBrowserView owner) {
        this.owner = owner;
    }
    
	@Override
    public final void onFocusChange(View v,
            boolean hasFocus) {
    }
}
