/*
 * Owns one rewarded video ad and the coin count earned from it. The constructor initializes the
 * ads SDK, attaches a RewardedAdListener and starts a load. That listener then writes the
 * package-private coins, adState, startTime and coinTimer fields directly.
 */
package com.qualevik.quasar.util;

import android.content.Context;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class RewardedAdManager
{
    int coins = 0;
    Context context = null;
    CountDownTimer coinTimer;
    long startTime;
    /**
     * Set to 0 on construction and then by the listener: 1 closed, 2 load failed, 3 loaded, 4
     * opened, 5 video started.
     */
    int adState;


    private RewardedVideoAd rewardedAd;
    public static boolean adsEnabled = false;

    public RewardedAdManager(final Context context)
    {
        this.context = context;
        MobileAds.initialize(this.context, "ca-app-pub-0000000000000000~0000000000");

        this.adState = 0;
        this.rewardedAd = MobileAds.getRewardedVideoAdInstance(this.context);

        this.rewardedAd.setRewardedVideoAdListener(new RewardedAdListener(this));

        this.loadAd();
    }

    public final void loadAd() {
        if (!this.rewardedAd.isLoaded()) {
            this.rewardedAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        }
    }

    public final boolean showAd() {

        boolean ret = false;

        // An ad in state 4 or 5 is already open, so it is resumed instead of shown again. False
        // means no ad was open or loaded.
        if (this.adState == 4 || this.adState == 5) {
            this.rewardedAd.resume();
            ret = true;
        }
        else if (this.rewardedAd.isLoaded()) {
            this.rewardedAd.show();
            ret = true;
        }

        return ret;
    }

    public final boolean isAdLoaded() {
        return this.rewardedAd.isLoaded();
    }

    public final int getCoins() {
        if (coins <= 0) {
            coins = 0;
        }
        return coins;
    }

    public final void addCoin() {
        ++coins;
    }

    public final void removeCoin() {
        if (coins <= 0) {
            coins = 0;
        } else {
            --coins;
        }
    }

    public final int getAdState() {
        return this.adState;
    }

    /**
     * Destroys the ad only in states 3 to 5 but always drops the reference. It must therefore be
     * the last call, because later ad calls would dereference null.
     */
    public final void releaseAd() {
        if (this.adState == 3 || this.adState == 4 || this.adState == 5) {
            if (this.rewardedAd != null) {
                this.rewardedAd.destroy();
            }
        }
        this.rewardedAd = null;
    }
}
