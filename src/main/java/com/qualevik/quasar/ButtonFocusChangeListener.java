/*
 * Focus-change listener that keeps a reference to its owning launcher; its focus callback takes no
 * action on focus gain or loss.
 */
package com.qualevik.quasar;

import android.view.View;

final class ButtonFocusChangeListener implements View.OnFocusChangeListener {
    final SubtitleVodPlayerLauncher owner;

    ButtonFocusChangeListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
    }
}
