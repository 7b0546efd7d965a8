package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

import com.qualevik.quasar.util.RewardedAdManager;
import com.qualevik.quasar.vod.CustomToast;

/**
 * Spends a coin and opens the search dialog, or asks the user to get coins.
 */
final class CoinDialogOkListener implements android.view.View.OnClickListener {
    final VodPlayerLauncher owner;
    private final Dialog dialog;

    CoinDialogOkListener(VodPlayerLauncher owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

	public final void onClick(View v) {
		RewardedAdManager manager = MainActivity.rewardedAdManager;
		// With no coins the dialog stays open; otherwise it closes, one coin is spent, and the
		// search dialog opens.
		if (manager.getCoins() <= 0) {
			CustomToast.makeText(owner.context, "Please 'Get Coin'");
		} else {
			dialog.dismiss();
			manager.removeCoin();
			VodPlayerLauncher.showSearchDialog(owner);
		}
	}
}
