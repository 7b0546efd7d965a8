/*
 * Focus listener for the item list whose handler ignores every focus change.
 */
package com.qualevik.quasar;

import android.view.View;

//presentation Item List focus listener
final class ListFocusListener implements View.OnFocusChangeListener {
    final MainMenuView owner;

    ListFocusListener(MainMenuView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
