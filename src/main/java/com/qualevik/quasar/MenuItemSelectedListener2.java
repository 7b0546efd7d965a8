/*
 * Selection listener for the launcher's top menu. It applies the same row-to-mode mapping as the
 * click listener (0 SERVER, 1 ITVGENRES, 2 VODGENRES), but only while the top layout is visible
 * and only when the row differs from iptvState.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

//stalker menu item listener
final class MenuItemSelectedListener2 implements AdapterView.OnItemSelectedListener {
    final VodPlayerLauncher owner;

    MenuItemSelectedListener2(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View v, int position, long id) {
        // While the top layout is hidden, selection changes are ignored and iptvState is left
        // unchanged.
        if (owner.topLayout.getVisibility() == View.VISIBLE) {
            // Comparing with iptvState skips reapplying a mode already chosen, e.g. selecting row
            // 1 right after clicking row 1 does nothing.
            if (owner.iptvState != position) {
                owner.iptvState = position;
                switch (position) {
                    case 0:
                        VodPlayerLauncher.applyModeFocused(owner, ContentType.SERVER,"0");
                        break;
                    case 1:
                        VodPlayerLauncher.applyModeFocused(owner, ContentType.ITVGENRES,"0");
                        break;
                    case 2:
                        VodPlayerLauncher.applyModeFocused(owner, ContentType.VODGENRES,"0");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView arg0) {
    }
}
