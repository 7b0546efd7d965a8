/*
 * Listens for banner ad events on a LoadingView. When a load fails, it asks the view's handler to
 * load the banner again two seconds later. It ignores every other event.
 */
package com.qualevik.quasar;

import com.google.android.gms.ads.AdListener;

final class AdLoadListener extends AdListener {
  final LoadingView owner;
   
   AdLoadListener(LoadingView owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onAdClosed() {
   }
   @Override
   public final void onAdFailedToLoad(int erroCode) {
         
         // Clearing any queued message 0 first keeps a single retry pending when several failures
         // arrive close together.
         owner.handler.removeMessages(0);
         long ad = 2000L;
         owner.handler.sendEmptyMessageDelayed(0, ad);
   }
   @Override
   public final void onAdLeftApplication() {

   }

   @Override
   public final void onAdLoaded() {
         
      if(owner.listener != null){
      }
   }

   @Override
   public final void onAdOpened() {

   }
}
