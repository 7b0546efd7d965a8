package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here: the ad events the project's
 * listeners override. The stand-in only ever reports onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
