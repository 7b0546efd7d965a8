/*
 * Records the id and index of the item row that gains selection while the item layout is visible
 * (visibility 0). EntryClickListener compares both values to recognise a second tap on the same
 * entry, which plays it.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class SelectionTrackListener implements AdapterView.OnItemSelectedListener {
    final M3uFilePlayerLauncher launcher;

    SelectionTrackListener(final M3uFilePlayerLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onItemSelected(final AdapterView adapterView, final View view, final int selectedItem, final long id) {
        if (this.launcher.itemLayout.getVisibility() == 0 && selectedItem < this.launcher.items.size()) {
            this.launcher.selectedId = this.launcher.items.get(selectedItem).id;
            this.launcher.selectedItem = selectedItem;
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView adapterView) {
    }
}
