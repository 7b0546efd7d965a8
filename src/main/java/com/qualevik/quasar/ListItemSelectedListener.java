package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

// presentation list item selected listener
final class ListItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainMenuView owner;

    ListItemSelectedListener(MainMenuView owner) {
        this.owner = owner;
    }

    /**
     * Selection changes while the item list is hidden or unfocused leave scrollPosition unchanged.
     */
    @Override
    public final void onItemSelected(AdapterView parent, View v, int position, long id) {
        // only track the selection while the item list is shown and focused
        if (owner.itemLayout.getVisibility() == View.VISIBLE && owner.itemListView.hasFocus()) {
            owner.scrollPosition = position;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView arg0) {
    }
}
