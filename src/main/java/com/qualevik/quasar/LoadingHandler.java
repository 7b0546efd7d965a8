/*
 * Carries out LoadingView's ad requests on the handler's thread. Message 0 reloads the banner, and
 * AdLoadListener sends it two seconds after a failed load. Message 1 builds, loads and then shows
 * a new interstitial.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

final class LoadingHandler extends Handler {
   final LoadingView owner;
   
   LoadingHandler(LoadingView owner) {
      this.owner = owner;
   }
   
   @Override
   public final void handleMessage(Message msg) {
      InterstitialAd interAd;
      AdRequest adRequest;
      switch(msg.what){
         case 0:
            // adView is null after release, so a retry that arrives late does nothing.
            if(owner.adView != null){
               AdRequest adRequest1 = new AdRequest.Builder().build();  
               owner.adView.loadAd(adRequest1);
            }
            break;
         case 1:
            interAd = new InterstitialAd(owner.context);
            interAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            adRequest = new AdRequest.Builder().build();
            interAd.loadAd(adRequest);
            // The listener holds this ad and shows it once loaded.
            interAd.setAdListener(new InterstitialListener(this, interAd));
      }
   }
}
