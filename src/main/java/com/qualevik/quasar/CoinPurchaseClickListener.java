package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;

import com.qualevik.quasar.util.RewardedAdManager;
import com.qualevik.quasar.vod.CustomToast;

/**
 * Spends a coin and opens the search dialog, or asks the user to get coins.
 */
final class CoinPurchaseClickListener implements android.view.View.OnClickListener {
    final VodPlayerLauncher owner;
    private final Dialog dialog;

    CoinPurchaseClickListener(VodPlayerLauncher owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

	public final void onClick(View v) {
		RewardedAdManager manager = MainActivity.rewardedAdManager;
		int money = manager.getCoins();
		// With zero or fewer coins only a toast is shown; otherwise the dialog closes, one coin is
		// spent, and the search dialog opens.
		if (money <= 0) {
			CustomToast.makeText(owner.context, "Please 'Get Coin'");
		} else {
			dialog.dismiss();

			manager.removeCoin();

			VodPlayerLauncher.showSearchDialog(owner);
		}
	}
}
