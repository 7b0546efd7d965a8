package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

import com.qualevik.quasar.util.RewardedAdManager;
import com.qualevik.quasar.vod.CustomToast;

/**
 * "Search" of the option and search-option dialogs: spends one coin, then opens the search
 * dialog. A balance of zero or less only shows a toast and leaves the dialog open.
 */
final class OptionSearchListener implements View.OnClickListener
{
    final M3uBrowserView activity;
    private final Dialog dialog;

    OptionSearchListener(M3uBrowserView a, Dialog d)
    {
        activity = a;
        dialog = d;
    }

    @Override
    public final void onClick(View view)
    {
        RewardedAdManager rewardedAdManager = MainActivity.rewardedAdManager;
        if (rewardedAdManager.getCoins() <= 0) {
            CustomToast.makeText(activity.context, "Please 'Get Coin'");
            return;
        }
        dialog.dismiss();
        rewardedAdManager.removeCoin();
        M3uBrowserView.showSearchDialog(activity);
    }
}
