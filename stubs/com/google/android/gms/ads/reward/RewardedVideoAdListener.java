package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here: the rewarded-video events the
 * project's RewardedAdListener implements.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();
}
