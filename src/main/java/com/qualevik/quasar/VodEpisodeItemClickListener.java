/*
 * Click listener for the VOD item list: a click on a real entry stores its position as
 * vodItemIndex and asks the launcher to play it within the VOD genre at vodGenreIndex.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class VodEpisodeItemClickListener implements AdapterView.OnItemClickListener {
    final SubtitleVodPlayerLauncher owner;

    VodEpisodeItemClickListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Positions beyond vodList and "*" placeholder entries are ignored; for example, a click
        // at position 4 on a 4-item list does nothing.
        if (i < this.owner.vodList.size() && !this.owner.vodList.get(i).id.equals("*")) {
            this.owner.vodItemIndex = i;
            this.owner.playSelectedItem(ContentType.SUBVOD, i, this.owner.vodGenreList.get(this.owner.vodGenreIndex).id);
        }
    }
}
