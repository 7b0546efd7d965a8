/*
 * Sends clicks on either exit button id to the static PlateView.hideCallback, and does nothing
 * when no callback is set; other ids are ignored.
 */
package com.qualevik.quasar;

import android.view.View;

final class ExitClickListener implements View.OnClickListener
{
  final PlateView owner;

  ExitClickListener(PlateView plate)
  {
    owner = plate;
  }

  public final void onClick(View view)
  {
    switch (view.getId())
    {
    // ids of the exit button created in PlateView.createView
    case 2046885889:
    case 2046885890:
      if(PlateView.hideCallback != null)
        PlateView.hideCallback.onHide();
      break;
    }
  }
}
