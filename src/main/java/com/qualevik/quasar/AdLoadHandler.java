/*
 * Loads an ad into the owning PlateView's adView when message 0 arrives. PlateView.destroy removes
 * pending 0 messages and sets adView to null, so any later message does nothing.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;

final class AdLoadHandler extends Handler
{  
  final PlateView owner;

  AdLoadHandler(PlateView plate)
  {
    super();
    owner = plate;
  }

  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      if (owner.adView != null)
      {         
        AdRequest adRequest = new AdRequest.Builder().build();
        owner.adView.loadAd(adRequest);
      }
      break;
    }
  }
}
