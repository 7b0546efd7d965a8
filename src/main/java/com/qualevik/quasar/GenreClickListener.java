package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class GenreClickListener implements AdapterView.OnItemClickListener {
    final VodPlayerLauncher owner;

    GenreClickListener(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * This listener is never attached, so clicks have no effect.
     */
    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
    }
}
