/*
 * Item-click listener created with a reference to the launcher and checked against the size of the
 * launcher's static recent list, which is shared by every instance of that launcher class.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final SubtitleVodPlayerLauncher owner;

    CategoryItemClickListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        if (i >= SubtitleVodPlayerLauncher.recentList.size()) {
        }
    }
}
