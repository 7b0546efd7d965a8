/*
 * Handles clicks on the loading view's button in cancel mode by calling onExitRequested on the
 * view's callback, if one is set.
 */
package com.qualevik.quasar;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
   
   final LoadingView owner;

   CancelClickListener(LoadingView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      if(owner.listener != null){
         LoadingCallback listeners = (LoadingCallback)owner.listener;
         listeners.onExitRequested();
      }
   }
}
