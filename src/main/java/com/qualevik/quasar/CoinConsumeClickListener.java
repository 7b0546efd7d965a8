/*
 * Spends one coin from the shared rewarded-ad manager to open the launcher's search dialog, and
 * closes the current dialog before doing so.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

import com.qualevik.quasar.util.RewardedAdManager;
import com.qualevik.quasar.vod.CustomToast;

final class CoinConsumeClickListener implements View.OnClickListener {
    final M3uFilePlayerLauncher launcher;
    private final Dialog dialog;

    CoinConsumeClickListener(final M3uFilePlayerLauncher launcher, final Dialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final RewardedAdManager rewardedAdManager = MainActivity.rewardedAdManager;
        // With zero or fewer coins the user gets a toast and the dialog stays open, so no coin is
        // removed.
        if (rewardedAdManager.getCoins() <= 0) {
            CustomToast.makeText(this.launcher.context, "Please 'Get Coin'");
            return;
        }
        this.dialog.dismiss();
        rewardedAdManager.removeCoin();
        M3uFilePlayerLauncher.showSearchDialog(this.launcher);
    }
}
