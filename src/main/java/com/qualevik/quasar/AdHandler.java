/*
 * Carries out ad work for the launcher on this Handler's looper. The banner path reuses the
 * launcher's existing adView. The interstitial path builds a fresh InterstitialAd for each message
 * and leaves showing it to InterstitialAdListener.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Ad messages for M3uFilePlayerLauncher. Message 0 reloads the banner when adView exists. Message 1 creates a
 * new interstitial and requests it.
 */
final class AdHandler extends Handler {
    final M3uFilePlayerLauncher activity;

    AdHandler(M3uFilePlayerLauncher activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {

            case 0:
                if (activity.adView != null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    activity.adView.loadAd(adRequest);
                }
                break;
            case 1:
                InterstitialAd interstitialAd = new InterstitialAd(activity.context);
                interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                AdRequest ad = new AdRequest.Builder().build();

                // Begin loading your interstitial.
                interstitialAd.loadAd(ad);

                // The listener is attached after loadAd has already been called. Its onAdLoaded
                // shows the ad only when isLoaded reports true, and its other callbacks do
                // nothing.
                interstitialAd.setAdListener(new InterstitialAdListener(this, interstitialAd));
                break;
            default:
                break;
        }
    }
}
