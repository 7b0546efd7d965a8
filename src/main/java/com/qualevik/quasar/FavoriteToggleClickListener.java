package com.qualevik.quasar;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

import com.qualevik.quasar.util.RewardedAdManager;
import com.qualevik.quasar.vod.CustomToast;

/**
 * Adds the selected channel to or removes it from the favorites.
 */
final class FavoriteToggleClickListener implements android.view.View.OnClickListener {
    final VodPlayerLauncher owner;
    private final Dialog dialog;

    FavoriteToggleClickListener(VodPlayerLauncher owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

	public final void onClick(View v) {
		// Only adding a favorite costs a coin; removing one is free. With no coins the dialog
		// stays open and nothing changes.
		if (owner.channels.size() != 0 && !owner.channels.get(owner.channelPos).favorite) {
			RewardedAdManager manager = MainActivity.rewardedAdManager;
			int money = manager.getCoins();
			if (money <= 0) {
				// Don't checked coin for remove favorite channel
				CustomToast.makeText(owner.context, "Please 'Get Coin'");
				return;
			}
			manager.removeCoin();
		}

		dialog.dismiss();
		if (owner.channels.size() != 0) {
			FavSvcStore favStore = new FavSvcStore(owner.context);
			int newPosition = 0;
			// The channel flag, StalkerClient and the favorites store are all updated together;
			// the store is closed after either branch.
			if (owner.channels.get(owner.channelPos).favorite) {
				owner.channels.get(owner.channelPos).favorite = false;
				StalkerClient.removeChannel(owner.channels.get(owner.channelPos));

				favStore.removeFavourite(owner.channels.get(owner.channelPos).id);
			} else {
				owner.channels.get(owner.channelPos).favorite = true;
				StalkerClient.addChannel(owner.channels.get(owner.channelPos));

				// The new favorite is stored with the saved server slot's request base URL (the
				// slot's logoUrl) as its url.
				int favPos = StalkerClient.getSavedIndex();
				String pos = StalkerClient.getLogoUrl(favPos);
				favStore.addFavourite(owner.channels.get(owner.channelPos), pos);
			}
			favStore.close();

			// Removing from the favorites genre shrinks the list, so the position steps back one,
			// kept at 0 or above; e.g. removing at 0 stays at 0.
			if (owner.genreId == "dafav" && !owner.channels.get(owner.channelPos).favorite) {
				if (StalkerClient.getChannelsByGenre("dafav").size() > 0) {
					// Adjusted favorite channels
					owner.channelPos--;
					if (owner.channelPos < 0) {
						owner.channelPos = 0;
					}
					String chanId = StalkerClient.getChannelsByGenre("dafav").get(owner.channelPos).id;
					newPosition = owner.loadChannels(ContentType.ITV, chanId, "dafav");
					// The offset is one row plus the divider, or 0 when no row is selected.
					int itemHeight = 0;
					View view = owner.itemListView.getSelectedView();
					if (view != null) {
						itemHeight = view.getHeight() + owner.itemListView.getDividerHeight();
					}
					owner.itemListView.setSelectionFromTop(newPosition, itemHeight);

					// Message 2 is sent after 250 ms only when the position changed; earlier
					// pending ones are dropped so only the latest runs.
					if (owner.channelPos != newPosition) {
						owner.handler.removeMessages(2);
						int chid = Integer.parseInt(owner.channels.get(newPosition).id);
			  	        Message msgObj = owner.handler.obtainMessage(2,
			  	        		newPosition, chid);
			  	        owner.handler.sendMessageDelayed(msgObj, 250L); // 0.25s
					}
					owner.channelPos = newPosition;
				} else {
					// When no favorites remain, the genre list is shown instead.
					owner.showGenreList(ContentType.ITVGENRES, "0", "0");
				}
			} else {
				if (owner.channelAdapter != null) {
					owner.channelAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
