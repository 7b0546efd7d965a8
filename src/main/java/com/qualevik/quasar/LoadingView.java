/*
 * Builds the loading screen and holds the state that its helper classes share. getView inflates
 * the layout and places a banner ad. It then starts the first ad load, registers a
 * DownloadReceiver and writes device details into an HTML log. The receiver, the ad listener and
 * the button handlers all reach back into the package-private fields here. appendLog and the
 * receiver both set the title and add it to the log as one <br />-ended line. getView must run
 * before appendLog and the button setters, because they use the views it finds.
 */
package com.qualevik.quasar;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * View component that displays the app info and advertisements while content
 * is loading.
 */
public final class LoadingView {
   private final int idleCode = 0;
   private final int readyCode = 1;
   AdView adView ;
   AdView adViewExtra;
   private View rootView;
   Context context;
   TextView titleView;
   TextView infoView;
   LoadingCallback listener;
   
   private LinearLayout normalAdContainer;
   private LinearLayout largeAdContainer;
   /**
    * The handler is bound to the Looper of the thread that constructs this view.
    */
   Handler handler = new LoadingHandler(this);
   /**
    * Holds the HTML text shown in infoView; getView resets it, and later messages append to it.
    */
   String log = "";
   /**
    * Registered in getView and unregistered in release, so release must follow getView.
    * Unregistering a receiver that was never registered throws IllegalArgumentException, and the
    * ad containers are null before getView.
    */
   private BroadcastReceiver receiver = new DownloadReceiver(this);
   
   public LoadingView(Context context){
      this.context = context;
   }
   public final View getView(){
      
      // The layout is inflated without a parent, so the caller must attach the returned view
      // itself.
      rootView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate( R.layout.list_loading_view, null);
      rootView.setBackgroundResource(0);
      LinearLayout verticalLayout = (LinearLayout)rootView.findViewById(R.id.titlelayout);
      verticalLayout.setBackgroundResource(R.drawable.menu_top_quasar);
      titleView = (TextView) rootView.findViewById(R.id.title_msg);
      infoView = (TextView) rootView.findViewById(R.id.info_text);
            
      this.normalAdContainer = (LinearLayout)rootView.findViewById(R.id.ad_view_normal);
      this.largeAdContainer = (LinearLayout)rootView.findViewById(R.id.ad_view_large);
      
      this.adView = new AdView(this.context);
      this.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
      adView.setFocusable(true);
      
      // The banner goes into whichever container the layout shows: LARGE_BANNER in the normal one,
      // or LEADERBOARD in the large one. If neither is visible, the normal container is made
      // visible and used.
      if(normalAdContainer.getVisibility() == View.VISIBLE){
         adView.setAdSize(AdSize.LARGE_BANNER);  // Set up ad to be seen on screen.
         normalAdContainer.addView(adView);
      }else if(largeAdContainer.getVisibility() == View.VISIBLE){
         adView.setAdSize(AdSize.LEADERBOARD);  // Set up ad to be seen on screen.
         largeAdContainer.addView(adView); 
      }else{
         normalAdContainer.setVisibility(View.VISIBLE);
         adView.setAdSize(AdSize.LARGE_BANNER);
         normalAdContainer.addView(adView);
      }
      

      titleView.setText("");
      // The listener is attached before loadAd, so even the first failed load schedules the
      // two-second retry.
      adView.setAdListener(new AdLoadListener(this));
      
      AdRequest adRequest = new AdRequest.Builder().build();  
      adView.loadAd(adRequest);
      
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.qualevik.stalker.intent.action.CLOSELOADINGWINDOW");
      filter.addAction("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
      filter.addAction("com.qualevik.stalker.intent.action.ADVIEWRESUME");
      filter.addAction("com.qualevik.stalker.intent.action.ADVIEWPAUSE");
      // From API 33 the registration must state whether the receiver is exported.
      // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
      if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU){
         context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
      }else{
         context.registerReceiver(receiver, filter);
      }
      
      ActivityManager actManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);

      titleView.setText(" ");
      // getMemoryClass gives the per-app heap limit in MB. At 74 or less a warning is added to the
      // log, for example 64 gives "Max heap size: 64MB...".
      if(actManager.getMemoryClass() <= 74){
         String memSize = "Max heap size: " +  String.valueOf(actManager.getMemoryClass()) + "MB. This is small. It may occur error";
         log = "CPU  : " + android.os.Build.CPU_ABI + "/" + android.os.Build.CPU_ABI2 + 
                   "<br />SDK VERSION : " + android.os.Build.VERSION.SDK_INT + "<br />" + memSize + "<br />";
      }else{
         log = "CPU  : " + android.os.Build.CPU_ABI + "/" + android.os.Build.CPU_ABI2 + 
                 "<br />SDK VERSION : " + android.os.Build.VERSION.SDK_INT + "<br />";
      }
      infoView.setText(Html.fromHtml(log));

      return rootView;
   }
   
   public final void setCallback(LoadingCallback listener) {
      this.listener = listener;
   }
   
   /**
    * Unlike the receiver, this appends every message, even one equal to the current title.
    */
   public final void appendLog(String msg){
      titleView.setText(msg);
      log += (titleView.getText().toString() + "<br />");
      infoView.setText(Html.fromHtml(log));
   }
   
   /**
    * This and setCancelButton configure the same bnt_exit button, so the later call decides its
    * label and click handler.
    */
   public final void setExitButton(){
      Button btnExit = (Button) rootView.findViewById(R.id.bnt_exit);
      btnExit.setText("EXIT");
      btnExit.setOnClickListener(new ExitClickListener2(this));
   }
   
   public final void setCancelButton(){
      Button btnExit = (Button) rootView.findViewById(R.id.bnt_exit);
      btnExit.setText("CANCEL");
      btnExit.setOnClickListener(new CancelClickListener(this));
   }
   
   public final void release(){
      context.unregisterReceiver(receiver);
      if(adView != null){
         adView.destroy();
      }
      adView = null;
      if(adViewExtra != null){
         adViewExtra.destroy();
      }
      adViewExtra = null;
      // Drops any banner retry still queued from a failed load.
      handler.removeMessages(0);
      // Removes the banner that getView added to one of these containers.
      normalAdContainer.removeAllViews();
      largeAdContainer.removeAllViews();
   }
}
