/*
 * Item-selection listener holding the launcher that owns the category panel and the static recent
 * list it reads on each selection; onNothingSelected takes no action, so clearing the selection
 * leaves the launcher's state unchanged.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class CategoryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SubtitleVodPlayerLauncher owner;

    CategoryItemSelectedListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        if (this.owner.catLayout.getVisibility() != 0 || i < SubtitleVodPlayerLauncher.recentList.size()) {
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
