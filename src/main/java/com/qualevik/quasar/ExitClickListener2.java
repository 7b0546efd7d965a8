/*
 * Handles clicks on the loading view's button in exit mode, calling onExitRequested on the view's
 * callback when one is set.
 */
package com.qualevik.quasar;

import android.view.View;

final class ExitClickListener2 implements android.view.View.OnClickListener {
   
   final LoadingView owner;

   ExitClickListener2(LoadingView owner) {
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
