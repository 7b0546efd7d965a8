/*
 * Handles a tap on the category list. It stores the tapped index and the row's top offset in the
 * launcher, then acts on the category id.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener3 implements AdapterView.OnItemClickListener {
    final M3uFilePlayerLauncher launcher;

    ListItemClickListener3(final M3uFilePlayerLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int selectedCategory, final long id) {
        if (selectedCategory < this.launcher.categories.size()) {
            this.launcher.selectedCategory = selectedCategory;
            // pendingIndex holds the pixel top of the row, which RemoteKeyListener2 passes to
            // setSelectionFromTop to bring the same scroll position back.
            this.launcher.pendingIndex = view.getTop();
            // Id "+" opens the storage list and loads no items. Ids "-" and "+url" first open
            // their dialog and then load the category's items from id "0", as any other category
            // does. Taps past the end of categories are ignored.
            if (this.launcher.categories.get(selectedCategory).id.equals("+")) {
                M3uFilePlayerLauncher.showStorageList(this.launcher);
            }
            else if (this.launcher.categories.get(selectedCategory).id.equals("-")) {
                this.launcher.confirmDeleteAll();
                this.launcher.populateItems(ContentType.M3UFILE, "0", this.launcher.categories.get(selectedCategory).id);
            }
            else if (this.launcher.categories.get(selectedCategory).id.equals("+url")) {
                M3uFilePlayerLauncher.showAddUrlDialog(this.launcher);
                this.launcher.populateItems(ContentType.M3UFILE, "0", this.launcher.categories.get(selectedCategory).id);
            }
            else {
                this.launcher.populateItems(ContentType.M3UFILE, "0", this.launcher.categories.get(selectedCategory).id);
            }
        }
    }
}
