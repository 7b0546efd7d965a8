/*
 * Runs from the channel option dialog. It checks and spends a coin only when the selected channel
 * is not yet a favourite, then dismisses the dialog and flips that channel's favourite state in
 * memory and in the store. Afterwards it either rebuilds the favourites genre or just redraws the
 * channel list.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

import com.qualevik.quasar.util.RewardedAdManager;
import com.qualevik.quasar.vod.CustomToast;

/**
 * Toggles favourite on the selected channel. Only adding costs a coin; removing is free.
 */
final class OptionFavoriteListener implements View.OnClickListener
{
    final M3uBrowserView activity;
    private final Dialog dialog;

    OptionFavoriteListener(M3uBrowserView a, Dialog d)
    {
        activity = a;
        dialog = d;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.channels.size() != 0 && !((Channel) activity.channels.get(activity.channelIndex)).favorite) {
            RewardedAdManager rewardedAdManager = MainActivity.rewardedAdManager;
            // With zero or fewer coins it stops here with a toast, the dialog stays open and
            // nothing is changed.
            if (rewardedAdManager.getCoins() <= 0) {
                CustomToast.makeText(activity.context, "Please 'Get Coin'");
                return;
            }
            rewardedAdManager.removeCoin();
        }
        dialog.dismiss();
        if (activity.channels.size() != 0) {
            // The channel's flag, PlaylistLoader and FavIptvM3uStore are updated together.
            Channel channel = (Channel) activity.channels.get(activity.channelIndex);
            FavIptvM3uStore store = new FavIptvM3uStore(activity.context);
            if (channel.favorite) {
                channel.favorite = false;
                PlaylistLoader.removeFavorite(channel);
                store.removeFavourite(channel.id);
            }
            else {
                channel.favorite = true;
                PlaylistLoader.addFavorite(channel);
                store.addFavourite(channel, " ");
            }
            store.close();
            // Unfavouriting inside the favourites genre rebuilds it with the selection one row
            // up. If no favourites remain, the genres are shown instead.
            if ("dafav".equals(activity.currentGenre) && !channel.favorite) {
                if (PlaylistLoader.getGroupChannels("dafav").size() > 0) {
                    // Example: removing the favourite at index 3 aims at the one now at index 2;
                    // at index 0 the floor keeps it at 0.
                    int index = activity.channelIndex - 1;
                    if (index < 0) {
                        index = 0;
                    }
                    String id = ((Channel) PlaylistLoader.getGroupChannels("dafav").get(index)).id;
                    // loadChannels reloads the favourites genre around that id and returns its
                    // row, which becomes both the list selection and channelIndex.
                    int position = activity.loadChannels(ContentType.IPM3UTV, id, "dafav");
                    activity.itemListView.setSelection(position);
                    activity.channelIndex = position;
                }
                else {
                    activity.openGenres(ContentType.IPM3UTVGENRES, "*");
                }
            }
            else if (activity.channelAdapter != null) {
                // Outside the favourites genre, and after adding, the rows stay in place and only
                // the changed flag is redrawn.
                activity.channelAdapter.notifyDataSetChanged();
            }
        }
    }
}
