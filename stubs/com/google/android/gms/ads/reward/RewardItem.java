package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here: the reward handed to
 * RewardedVideoAdListener.onRewarded. The stand-in never grants one; a test may pass its own.
 */
public interface RewardItem {
}
