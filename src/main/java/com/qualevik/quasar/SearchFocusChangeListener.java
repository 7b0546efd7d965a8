/*
 * Focus-change listener that keeps its launcher reference; gaining or losing focus on its view
 * triggers no action.
 */
package com.qualevik.quasar;

import android.view.View;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SubtitleVodPlayerLauncher owner;

    SearchFocusChangeListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
    }
}
