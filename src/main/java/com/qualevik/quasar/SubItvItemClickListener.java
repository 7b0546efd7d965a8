/*
 * Click listener for the IPTV genre list: a click on a valid genre stores it as iptvGenreIndex,
 * remembers the row's top offset, slides the main layout left to show the item panel when needed,
 * and always loads that genre's items.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class SubItvItemClickListener implements AdapterView.OnItemClickListener {
    final SubtitleVodPlayerLauncher owner;

    SubItvItemClickListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        if (i < this.owner.genreList.size()) {
            this.owner.iptvGenreIndex = i;
            this.owner.topIndex = view.getTop();
            // Target X is minus the summed widths of the top, spacer and category panels, moving
            // them off the left edge; for example, widths 200, 20 and 300 give -520.
            float width = ((float)(this.owner.topLayout.getWidth() + this.owner.interval0Layout.getWidth() + this.owner.catLayout.getWidth())) * -1.0f;
            // Slides only when the layout is not already at that X and Catalog has channels for
            // the genre; the items load in either case.
            if (this.owner.mainLayout.getX() != width && Catalog.getChannelsByGenre(this.owner.genreList.get(i).id).size() != 0) {
                this.owner.slideMainLayout(width, this.owner.fadeInListener);
            }
            this.owner.loadItems(ContentType.SUBITV, "0", this.owner.genreList.get(i).id);
        }
    }
}
