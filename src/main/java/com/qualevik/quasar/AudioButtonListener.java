/*
 * Handles clicks on the plate's audio button: every click restarts the plate's hide timer, and a
 * click on exp4 then sends the SETAUDIO broadcast through the owner's context.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.View;

final class AudioButtonListener implements View.OnClickListener
{
  final PlateView owner;

  AudioButtonListener(PlateView plate)
  {
    owner = plate;
  }

  public final void onClick(View v)
  {
    owner.resetHideTimer();
    switch (v.getId())
    {
    case R.id.exp4:
      Intent intent = new Intent("com.qualevik.stalker.intent.action.SETAUDIO");
      owner.context.sendBroadcast(intent);
      break;
    }
  }
}
