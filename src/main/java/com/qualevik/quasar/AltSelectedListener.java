package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class AltSelectedListener implements AdapterView.OnItemSelectedListener {
    final VodPlayerLauncher owner;

    AltSelectedListener(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * This listener is never attached, so selections have no effect.
     */
    @Override
    public final void onItemSelected(AdapterView parent, View v, int position, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView arg0) {
    }
}
