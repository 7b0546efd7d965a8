/*
 * Runs the plate's auto-hide: on message 1 it drops any other queued hide message so the callback
 * fires once, then calls the static hideCallback if one is set.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

final class HideHandler extends Handler
{
  final PlateView owner;

  HideHandler(PlateView plate)
  {
    super();
    owner = plate;
  }

  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      owner.hideHandler.removeMessages(1);    
      if (PlateView.hideCallback != null)
      {
        PlateView.hideCallback.onHide();
      }
      break;
    }
  }
}
