/*
 * Records the position and channel id into the owning M3uBrowserView, where other listeners read
 * them, for example the favourite toggle uses channelIndex.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the selected channel's index and id only while the channel column is visible.
 */
final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final M3uBrowserView owner;

    ItemSelectedListener(M3uBrowserView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(final AdapterView parent, final View v, final int position, final long id) {
        // Selections while the channel column is hidden are dropped, and so is a position past the
        // end of the current channels list.
        if (owner.itemLayout.getVisibility() == View.VISIBLE && position < owner.channels.size()) {
            owner.currentChannelId = ((Channel) owner.channels.get(position)).id;
            owner.channelIndex = position;
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView parent) {
    }
}
