package com.qualevik.quasar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the interstitial as soon as it has loaded. Load failures, leaving the app and closing the
 * ad are all ignored.
 */
final class InterstitialAdListener extends AdListener {
    final AdHandler handler;

    private final InterstitialAd mInterstitialAd;

    InterstitialAdListener(AdHandler handler, InterstitialAd interstitialAd) {
        this.handler = handler;
        mInterstitialAd = interstitialAd;
    }


    /**
     * Called when an ad is loaded.
     */
    @Override
    public final void onAdLoaded() {
        // Shows the ad only while isLoaded reports true.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Called when an ad request failed.
     */
    @Override
    public final void onAdFailedToLoad(int errorCode) {

    }

    /**
     * Called when the user is about to return to the application after clicking on an ad.
     */
    @Override
    public final void onAdLeftApplication() {

    }

    /**
     * Called when the user returned from the app after an ad has clicked.
     */
    @Override
    public final void onAdClosed() {

    }
}
