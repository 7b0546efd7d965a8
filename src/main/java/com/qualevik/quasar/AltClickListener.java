package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class AltClickListener implements AdapterView.OnItemClickListener {
    final VodPlayerLauncher owner;

    AltClickListener(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * This listener is never attached, so clicks have no effect.
     */
    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
    }
}
