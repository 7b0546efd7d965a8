/*
 * Handles a click in the VOD genre column. It saves the row and its pixel offset, loads that
 * genre's items, slides the main layout left by the top layout's width, and keeps the column
 * focused at the same row position.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class VodGenreClickListener2 implements AdapterView.OnItemClickListener {
    final VodPlayerLauncher owner;

    VodGenreClickListener2(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * Loads the VOD items of the clicked genre and slides the top layout out of view.
     */
    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        if (position < owner.vodGenres.size()) {
            owner.vodGenrePos = position;
            owner.genreRowTop = v.getTop();
            owner.loadChannels(ContentType.VOD, "0", ((StreamFolder)owner.vodGenres.get(position)).id);
            float shiftX = owner.topLayout.getWidth() * -1;
            // The slide runs only when the layout is not already at that offset, so a second click
            // does not restart it.
            if (owner.mainLayout.getX() != shiftX) {
                VodPlayerLauncher.slideMenuDefault(owner, shiftX, owner.showPanelListener);
            }
            owner.categoryListView.setSelectionFromTop(position, owner.genreRowTop);
            owner.categoryListView.requestFocus();
            owner.categoryListView.requestFocusFromTouch();
        }
    }
}
