/*
 * Plays the clicked VOD item through VodPlayerLauncher.playSelected, passing the genre currently
 * loaded (genreId).
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class VodClickListener implements AdapterView.OnItemClickListener {
    final VodPlayerLauncher owner;

    VodClickListener(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * Plays the clicked VOD item of the genre on screen.
     */
    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // A position outside vodItems is ignored, and vodPos is updated only for a row that can be
        // played.
        if (position < owner.vodItems.size()) {
            owner.vodPos = position;
            VodPlayerLauncher.playSelected(owner, ContentType.VOD, position, owner.genreId);
        }
    }
}
