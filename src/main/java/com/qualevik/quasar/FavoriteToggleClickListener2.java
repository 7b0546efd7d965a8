/*
 * Toggles the favourite flag of the launcher's selected item and keeps the item, PlaylistManager's
 * favourite list and the FavM3uStore database in step. Adding a favourite costs one coin from the
 * shared rewarded-ad manager, while removing one is free. When an item is removed while the
 * "dafav" category is shown, the list is rebuilt with the selection moved back one row. Once no
 * favourites remain, the category list is shown instead.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

import com.qualevik.quasar.util.RewardedAdManager;
import com.qualevik.quasar.vod.CustomToast;

final class FavoriteToggleClickListener2 implements View.OnClickListener {
    final M3uFilePlayerLauncher launcher;
    private final Dialog dialog;

    FavoriteToggleClickListener2(final M3uFilePlayerLauncher launcher, final Dialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // The coin check runs before the dialog is dismissed, so with no coins the toast appears
        // and the dialog stays open; an empty item list skips the check.
        if (this.launcher.items.size() != 0 && !this.launcher.items.get(this.launcher.selectedItem).favorite) {
            final RewardedAdManager rewardedAdManager = MainActivity.rewardedAdManager;
            if (rewardedAdManager.getCoins() <= 0) {
                CustomToast.makeText(this.launcher.context, "Please 'Get Coin'");
                return;
            }
            rewardedAdManager.removeCoin();
        }
        this.dialog.dismiss();
        // With no items the dialog closes and nothing else happens.
        if (this.launcher.items.size() != 0) {
            final FavM3uStore store = new FavM3uStore(this.launcher.context);
            if (this.launcher.items.get(this.launcher.selectedItem).favorite) {
                this.launcher.items.get(this.launcher.selectedItem).favorite = false;
                PlaylistManager.removeFavorite(this.launcher.items.get(this.launcher.selectedItem));
                store.removeFavourite(this.launcher.items.get(this.launcher.selectedItem).id);
            }
            else {
                this.launcher.items.get(this.launcher.selectedItem).favorite = true;
                PlaylistManager.addFavorite(this.launcher.items.get(this.launcher.selectedItem));
                store.addFavourite(this.launcher.items.get(this.launcher.selectedItem), " ");
            }
            store.close();
            if (this.launcher.categoryKey == "dafav" && !this.launcher.items.get(this.launcher.selectedItem).favorite) {
                if (PlaylistManager.getListByName("dafav").size() > 0) {
                    M3uFilePlayerLauncher m3uFilePlayerLauncher = this.launcher;
                    // The selection steps back one row and is clamped at 0. Removing the entry at
                    // index 3 picks index 2 of the remaining favourites, and populateItems uses
                    // that entry's id to locate the row and return its position.
                    --m3uFilePlayerLauncher.selectedItem;
                    if (this.launcher.selectedItem < 0) {
                        this.launcher.selectedItem = 0;
                    }
                    final String itemId = PlaylistManager.getListByName("dafav").get(this.launcher.selectedItem).id;
                    final int position = this.launcher.populateItems(ContentType.M3UFILE, itemId, "dafav");
                    final View selectedView = this.launcher.itemListView.getSelectedView();
                    int offset;
                    if (selectedView != null) {
                        // The new row is placed one row height plus divider below the top of the
                        // list, or at the top when no row view is selected.
                        offset = selectedView.getHeight() + this.launcher.itemListView.getDividerHeight();
                    }
                    else {
                        offset = 0;
                    }
                    this.launcher.itemListView.setSelectionFromTop(position, offset);
                    this.launcher.selectedItem = position;
                }
                else {
                    // No favourites are left, so the category list is shown with a null key.
                    this.launcher.showCategory(ContentType.M3UDIR, null, null);
                }
            }
            else if (this.launcher.itemAdapter != null) {
                this.launcher.itemAdapter.notifyDataSetChanged();
            }
        }
    }
}
