/*
 * Key listener for a list panel. Back or escape closes the panel, and menu opens the main icon
 * view and then closes. The media playback keys are swallowed. Actions run only on the first down
 * event, but these keys are also consumed on release and repeat, so the view never acts on them
 * itself.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

final class KeyDispatchListener
  implements View.OnKeyListener
{
  final ListPanel owner;

  KeyDispatchListener(ListPanel panel)
  {
    owner = panel;
  }

  public final boolean onKey(View view, int keyCode, KeyEvent keyevent)
  {
    boolean handled = false;
    int code = keyevent.getKeyCode();
    boolean isDown = false;
    // Releases and auto-repeated presses leave isDown false, so each action runs once per press.
    if (keyevent.getRepeatCount() == 0 && keyevent.getAction() == KeyEvent.ACTION_DOWN)
    {
      isDown = true;
    }
    switch (code)
    {
    case KeyEvent.KEYCODE_ESCAPE:
    case KeyEvent.KEYCODE_BACK:
      if (isDown && owner.closeCallback != null)
      {
        owner.closeCallback.onClose();
      }
      handled = true;
      break;
    case KeyEvent.KEYCODE_MENU:
      if (isDown)
      {
        Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
        owner.context.sendBroadcast(intent);
        if (owner.closeCallback != null)
        {
          owner.closeCallback.onClose();
        }
      }
      handled = true;
      break;
    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
    case KeyEvent.KEYCODE_MEDIA_STOP:
    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
    case KeyEvent.KEYCODE_MEDIA_PLAY:
    case KeyEvent.KEYCODE_MEDIA_PAUSE:
      handled = true;
      break;
    }
    // Keys not listed return false and go on to the view's default handling.
    return handled;
  }
}
