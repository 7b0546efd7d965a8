/*
 * Shows an interstitial ad as soon as it has loaded. LoadingHandler creates the ad for message 1
 * and attaches this listener to it.
 */
package com.qualevik.quasar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

final class InterstitialListener extends AdListener {
   
   final LoadingHandler handler;
   private final InterstitialAd init2;
   
   InterstitialListener(final LoadingHandler handler, InterstitialAd init) {
      super();
      this.handler = handler;
      this.init2 = init;
   }    

   @Override
   public final void onAdClosed() {
         
   }

   @Override
   public final void onAdFailedToLoad(int erroCode) {
   }

   @Override
   public final void onAdLeftApplication() {
   }

   @Override
   public final void onAdLoaded() {
      // Checking isLoaded before show means show is only called on an ad that is ready.
      if (init2.isLoaded()) {
         init2.show();
      }
   }


}
