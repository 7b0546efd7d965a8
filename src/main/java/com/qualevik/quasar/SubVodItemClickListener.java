/*
 * Click listener for the VOD genre list: a click on a valid genre stores it as vodGenreIndex and
 * its row top as catIndex, slides the main layout left when needed, and always loads that genre's
 * VOD items.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class SubVodItemClickListener implements AdapterView.OnItemClickListener {
    final SubtitleVodPlayerLauncher owner;

    SubVodItemClickListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        if (i < this.owner.vodGenreList.size()) {
            this.owner.vodGenreIndex = i;
            this.owner.catIndex = view.getTop();
            // Target X is minus the summed widths of the top, spacer and category panels; for
            // example, widths 200, 20 and 300 give -520.
            float width = ((float)(this.owner.topLayout.getWidth() + this.owner.interval0Layout.getWidth() + this.owner.catLayout.getWidth())) * -1.0f;
            // Slides only when the layout is not already at that X and Catalog lists VOD items for
            // the genre; loading happens regardless.
            if (this.owner.mainLayout.getX() != width && Catalog.getVodsByGenre(this.owner.vodGenreList.get(i).id).size() != 0) {
                this.owner.slideMainLayout(width, this.owner.fadeInListener);
            }
            this.owner.loadItems(ContentType.SUBVOD, "0", this.owner.vodGenreList.get(i).id);
        }
    }
}
