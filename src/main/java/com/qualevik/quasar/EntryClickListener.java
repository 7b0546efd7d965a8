/*
 * Handles a tap on a row of the launcher's item list. A first tap on a row slides the item column
 * into view and selects it. A second tap on the already selected row plays it as an M3U file entry
 * in the current category.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class EntryClickListener implements AdapterView.OnItemClickListener {
    final M3uFilePlayerLauncher launcher;

    EntryClickListener(final M3uFilePlayerLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int selectedItem, final long id) {
        // Rows past the end of items, and rows whose id is "*", are ignored and leave selectedItem
        // as it was.
        if (selectedItem < this.launcher.items.size() && !this.launcher.items.get(selectedItem).id.equals("*")) {
            // Playing needs both the index and the id to match what SelectionTrackListener last
            // stored, so an index that now holds a different id counts as a first tap.
            if (this.launcher.selectedItem == selectedItem && this.launcher.items.get(selectedItem).id.equals(this.launcher.selectedId)) {
                M3uFilePlayerLauncher.playItem(this.launcher, ContentType.M3UFILE, selectedItem, this.launcher.categories.get(this.launcher.selectedCategory).id);
            }
            else {
                final int top = view.getTop();
                // The target x is minus the summed widths of the top, first interval and category
                // layouts; widths of 100, 20 and 300 give -420.
                final float targetX = (this.launcher.topLayout.getWidth() + this.launcher.firstIntervalLayout.getWidth() + this.launcher.categoryLayout.getWidth()) * -1;
                if (this.launcher.mainLayout.getX() != targetX) {
                    M3uFilePlayerLauncher.slideTo(this.launcher, targetX, this.launcher.slideOutListener);
                }
                this.launcher.itemListView.requestFocus();
                this.launcher.itemListView.requestFocusFromTouch();
                // The tapped row is reselected at its old top offset, so it stays where it was on
                // screen.
                this.launcher.itemListView.setSelectionFromTop(selectedItem, top);
            }
            this.launcher.selectedItem = selectedItem;
        }
    }
}
