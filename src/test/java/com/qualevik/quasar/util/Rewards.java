package com.qualevik.quasar.util;

import com.google.android.gms.ads.reward.RewardItem;

/** Test helper: a rewarded video watched to its reward, told to the app's own RewardedAdListener. */
public final class Rewards {

    private Rewards() {
    }

    /** The events the ads SDK sends for one watched video: started, then rewarded (one coin). */
    public static void watch(RewardedAdManager manager) {
        RewardedAdListener listener = new RewardedAdListener(manager);
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem() {
        });
    }
}
