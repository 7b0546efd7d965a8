package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here: a rewarded video that never
 * fills. loadAd reports a failure to the set listener, isLoaded stays false,
 * show does nothing and no reward is ever granted.
 */
public final class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        if (listener != null) {
            listener.onRewardedVideoAdFailedToLoad(3); // 3: no fill
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
