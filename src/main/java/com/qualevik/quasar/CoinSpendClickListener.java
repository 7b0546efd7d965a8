package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

import com.qualevik.quasar.util.RewardedAdManager;
import com.qualevik.quasar.vod.CustomToast;

/**
 * Confirm button that spends one coin before continuing. A balance of zero or less only shows a
 * toast and leaves the dialog open.
 */
final class CoinSpendClickListener implements View.OnClickListener {
    final M3uFilePlayerLauncher launcher;
    private final Dialog dialog;

    CoinSpendClickListener(final M3uFilePlayerLauncher launcher, final Dialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final RewardedAdManager rewardedAdManager = MainActivity.rewardedAdManager;
        if (rewardedAdManager.getCoins() <= 0) {
            CustomToast.makeText(this.launcher.context, "Please 'Get Coin'");
            return;
        }
        // The dialog is closed before the coin is taken, so it is already gone when the search
        // dialog opens.
        this.dialog.dismiss();
        rewardedAdManager.removeCoin();
        M3uFilePlayerLauncher.showSearchDialog(this.launcher);
    }
}
