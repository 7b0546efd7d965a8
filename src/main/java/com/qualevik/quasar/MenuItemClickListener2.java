/*
 * Click listener for the launcher's top menu. It stores the clicked row as iptvState and switches
 * content through applyModeFocused: row 0 to SERVER, 1 to ITVGENRES and 2 to VODGENRES, each with
 * id "0".
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

// stalker menu item click listener
final class MenuItemClickListener2 implements AdapterView.OnItemClickListener {
    final VodPlayerLauncher owner;

    MenuItemClickListener2(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // Set for every row, including rows past 2 that switch nothing, so the selection listener
        // sees the same value and does not repeat the switch.
        owner.iptvState = position;
        switch (position) {
            case 0:
                VodPlayerLauncher.applyModeFocused(owner, ContentType.SERVER, "0");
                break;
            case 1:
                VodPlayerLauncher.applyModeFocused(owner, ContentType.ITVGENRES, "0");
                break;
            case 2:
                VodPlayerLauncher.applyModeFocused(owner, ContentType.VODGENRES, "0");
                break;
            default:
                break;
        }
    }
}
