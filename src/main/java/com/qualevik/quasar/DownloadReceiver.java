/*
 * Receives the broadcasts that LoadingView registers for. Pause and resume actions go to both ad
 * views. A close action goes to the view's callback. A download message becomes the title and a
 * new line in the HTML log. That message comes either as text in DLMSG or as a string resource id
 * in DLMSGINT, and the id is used only when the text is null or empty.
 */
package com.qualevik.quasar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

final class DownloadReceiver extends BroadcastReceiver {
   final LoadingView owner;  
   
   DownloadReceiver(LoadingView owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onReceive(Context ctx,Intent it) {
            
      String actionIntent = it.getAction();
      String msg = "";
      int msgInt = 0;

      if (actionIntent.equals("com.qualevik.stalker.intent.action.ADVIEWRESUME")) {
         if(owner.adView != null)
            owner.adView.resume();
         if(owner.adViewExtra != null)
            owner.adViewExtra.resume();
      }
      if (actionIntent.equals("com.qualevik.stalker.intent.action.ADVIEWPAUSE")) {
         if(owner.adView != null)
            owner.adView.pause();
         if(owner.adViewExtra != null)
            owner.adViewExtra.pause();
      }
      if (actionIntent.equals("com.qualevik.stalker.intent.action.CLOSELOADINGWINDOW")) {
         
         if(owner.listener != null){
            LoadingCallback listeners = (LoadingCallback)owner.listener;
            listeners.onLoadingClosed();
         }
      }
      
      if (actionIntent.equals("com.qualevik.stalker.intent.action.GETDOWNLOADMSG")) {
         msg = it.getStringExtra("DLMSG");
         msgInt = it.getIntExtra("DLMSGINT",0);
         String prevTitle = owner.titleView.getText().toString();
         
         // When DLMSG has text, DLMSGINT is ignored even if it is non-zero.
         if((msg == null || msg.isEmpty()) && msgInt != 0){
            if(msgInt == R.string.apk_notvalid || msgInt == R.string.fail_lib){
               msg = owner.context.getResources().getString(msgInt);
               // The title is already set to msg here. The check below compares against the title
               // as it was before this broadcast, so these two errors are still appended to the log.
               owner.titleView.setText(owner.context.getResources().getString(msgInt));
               // As an ARGB color int, -65536 is opaque red (0xFFFF0000); the -1 used below is
               // opaque white.
               owner.titleView.setTextColor(-65536);
            }
            else if(msgInt == R.string.cpu_not){
               // For a CPU error the device's two ABI names are quoted ahead of the resource text.
               // The title is not set here, so the check below sets it and logs it.
               msg = "'" + android.os.Build.CPU_ABI + "/" + android.os.Build.CPU_ABI2 + "' " +  
                     owner.context.getResources().getString(msgInt);
               owner.titleView.setTextColor(-65536);
            }             
            else{
               msg = owner.context.getResources().getString(msgInt);
               owner.titleView.setTextColor(-1);
            }
               
         }
         // A message equal to the title shown before this broadcast is skipped, so repeated
         // broadcasts do not repeat in the log.
         if(msg != null && !msg.isEmpty() && !prevTitle.equals(msg)){
            owner.titleView.setText(msg);
            // The log is HTML, and each accepted message ends in <br /> so that fromHtml shows one
            // message per line.
            owner.log += (owner.titleView.getText().toString() + "<br />");
            owner.infoView.setText(Html.fromHtml(owner.log));
         }
      }
         
         
    
   }
}
