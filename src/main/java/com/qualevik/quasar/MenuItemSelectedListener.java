/*
 * Keeps panel.selectedIndex in step with the highlighted row as the user moves through the list.
 * When nothing is selected, the last index stays as it was.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainMenuPanel panel;

    MenuItemSelectedListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        panel.selectedIndex = position;
    }

    public final void onNothingSelected(AdapterView adapterView) {
    }
}
