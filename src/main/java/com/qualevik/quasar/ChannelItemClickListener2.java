/*
 * Click handler for the launcher's category list. A click on a genre row records the row and its
 * top offset, loads that genre's channels, slides the menu left by the top layout's width if it is
 * not already there, and then restores the selection and focus on the list.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class ChannelItemClickListener2 implements AdapterView.OnItemClickListener {
    final VodPlayerLauncher owner;

    ChannelItemClickListener2(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // Positions past the genre list are ignored.
        if (position < owner.iptvGenres.size()) {
            owner.iptvGenrePos = position;
            owner.genreRowTop = v.getTop();
            owner.loadChannels(ContentType.ITV, "0",((StreamFolder)owner.iptvGenres.get(position)).id);
            // Target x is the negated top-layout width, e.g. a 400 px top layout gives -400. The
            // slide runs only when mainLayout is not already at that x, so repeated clicks don't
            // restart it.
            float shiftX = owner.topLayout.getWidth() * -1;
            if (owner.mainLayout.getX() != shiftX) {
                VodPlayerLauncher.slideMenuDefault(owner, shiftX, owner.showPanelListener);
            }
            // Reselecting at the saved top offset keeps the clicked row at the vertical offset it
            // had when clicked.
            owner.categoryListView.setSelectionFromTop(position, owner.genreRowTop);
            owner.categoryListView.requestFocus();
            owner.categoryListView.requestFocusFromTouch();
        }
    }
}
