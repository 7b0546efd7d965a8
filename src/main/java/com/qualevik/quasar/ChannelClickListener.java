/*
 * Plays a channel when its row is clicked in VodPlayerLauncher's list, remembering the row as the
 * current position.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class ChannelClickListener implements AdapterView.OnItemClickListener {
    final VodPlayerLauncher owner;

    ChannelClickListener(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * Plays the clicked channel of the genre on screen.
     */
    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // A position past the list end is ignored, so a click that arrives after the list shrinks
        // plays nothing.
        if (position < owner.channels.size()) {
            owner.channelPos = position;
            VodPlayerLauncher.playSelected(owner, ContentType.ITV, position, owner.genreId);
        }
    }
}
