package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here: a full-screen ad that never
 * fills. loadAd reports a failure to the listener set at that time, isLoaded stays false and show
 * does nothing.
 */
public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(3); // 3: no fill
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
