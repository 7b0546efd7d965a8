package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here: initialize does nothing and
 * the rewarded ad it hands out never fills.
 */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
