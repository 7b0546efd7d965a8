/*
 * Sends the SETAUDIO broadcast through the owning plate's context when a touch on the exp4 view is
 * released.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class AudioTouchListener implements View.OnTouchListener
{
  final PlateView owner;

  AudioTouchListener(PlateView plate)
  {
    owner = plate;
  }

  public final boolean onTouch(View v, MotionEvent event)
  {
    if (v.getId() == R.id.exp4 && event.getAction() == MotionEvent.ACTION_UP)
    {
      Intent intent = new Intent("com.qualevik.stalker.intent.action.SETAUDIO");
      owner.context.sendBroadcast(intent);
    }
    // Returning false leaves the event to the view's own handling, so click and pressed-state
    // behaviour still run.
    return false;
  }
}
