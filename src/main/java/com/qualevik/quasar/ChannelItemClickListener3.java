/*
 * Item-click listener created with a reference to the launcher and checked against the size of the
 * launcher's static favorite list, which every instance of that launcher class shares.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class ChannelItemClickListener3 implements AdapterView.OnItemClickListener {
    final SubtitleVodPlayerLauncher owner;

    ChannelItemClickListener3(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        if (i >= SubtitleVodPlayerLauncher.favoriteList.size()) {
        }
    }
}
