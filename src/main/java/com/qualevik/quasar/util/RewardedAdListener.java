/*
 * Rewarded-video callbacks that update the owning manager. Load, failure, open, start and close
 * each write a state code to adState. A video start records the start time in seconds and starts a
 * fresh CoinTimer, and a reward or a close cancels that timer. Closing also asks the manager to
 * load the next ad.
 */
package com.qualevik.quasar.util;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Date;

final class RewardedAdListener implements RewardedVideoAdListener
{
    final RewardedAdManager owner;

    RewardedAdListener(final RewardedAdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onRewarded(final RewardItem rewardItem) {
        if (this.owner.coinTimer != null) {
            this.owner.coinTimer.cancel();
        }

        // Past the first 21 seconds, one coin per 8 seconds watched (at least one)
        long timeGap = (new Date().getTime() / 1000L - this.owner.startTime);
        long coins = 1L;
        if (timeGap > 21L) {
            coins = (timeGap - 21L) / 8L;
            if (coins == 0L) {
                coins = 1L;
            }
            owner.coins += coins;
        } else {
            ++owner.coins;
        }

        com.qualevik.quasar.vod.CustomToast.makeText(this.owner.context, "Total Coin : " + this.owner.coins);
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        this.owner.adState = 1;
        if (this.owner.coinTimer != null) {
            this.owner.coinTimer.cancel();
        }

        this.owner.loadAd();
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(final int error) {
        this.owner.adState = 2;
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        this.owner.adState = 3;
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        this.owner.adState = 4;
    }

    @Override
    public final void onRewardedVideoStarted() {
        this.owner.adState = 5;
        // Whole seconds, matching the division in onRewarded, so the gap there is in seconds too.
        this.owner.startTime = new Date().getTime() / 1000L;
        if (this.owner.coinTimer != null) {
            this.owner.coinTimer.cancel();
        }

        this.owner.coinTimer = new CoinTimer(this.owner);
        this.owner.coinTimer.start();
    }
}
