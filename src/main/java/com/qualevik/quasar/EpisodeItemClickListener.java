/*
 * Item-click listener for the channel item list: a click on a real entry stores its position as
 * itemIndex and asks the launcher to play it within the IPTV genre at iptvGenreIndex.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
    final SubtitleVodPlayerLauncher owner;

    EpisodeItemClickListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Positions past the end of itemList and entries whose id is "*" are ignored; for example,
        // a click at position 7 on a 7-item list does nothing.
        if (i < this.owner.itemList.size() && !this.owner.itemList.get(i).id.equals("*")) {
            this.owner.itemIndex = i;
            this.owner.playSelectedItem(ContentType.SUBITV, i, this.owner.genreList.get(this.owner.iptvGenreIndex).id);
        }
    }
}
