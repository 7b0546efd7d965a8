/*
 * Key listener for a list panel's list view. Back and escape close the panel, menu opens the main
 * icon view and then closes it, left moves focus to leftView, and up and down wrap around the ends
 * of the list. Right and the media keys are consumed with no action, and any other key falls
 * through unhandled.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

final class MainKeyListener
  implements View.OnKeyListener
{
  final ListPanel owner;

  MainKeyListener(ListPanel panel)
  {
    owner = panel;
  }

  public final boolean onKey(View view, int keyCode, KeyEvent keyevent)
  {
    boolean handled = false;
    int code = keyevent.getKeyCode();
    boolean isDown = false;
    if (keyevent.getRepeatCount() == 0 && keyevent.getAction() == KeyEvent.ACTION_DOWN)
    {
      isDown = true;
    }
    switch (code)
    {
    // The default branch comes first, but a switch matches by value, so listed codes still reach
    // their own cases.
    default:
      handled = false;
      break;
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
    case KeyEvent.KEYCODE_DPAD_RIGHT:
    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
    case KeyEvent.KEYCODE_MEDIA_STOP:
    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
    case KeyEvent.KEYCODE_MEDIA_PLAY:
    case KeyEvent.KEYCODE_MEDIA_PAUSE:
      handled = true;
      break;
    case KeyEvent.KEYCODE_DPAD_UP:
      // wrap from the first item to the last one
      int state = owner.listView.getSelectedItemPosition();
      // Below the top the key stays unhandled and the list moves the selection itself. Example
      // with 10 items at position 0: the first press selects 9, and its release is consumed as
      // well.
      if(state > 0)
        break;

      if(isDown)
        owner.listView.setSelection(owner.listView.getCount()-1);

      handled = true;
      break;
    case KeyEvent.KEYCODE_DPAD_DOWN:
      // wrap from the last item to the first one
      int state1 = owner.listView.getSelectedItemPosition();
      // Example with 10 items at position 9: the first press selects 0. On an empty list both
      // values are -1, so the key is consumed and selection 0 is requested.
      if(state1 < owner.listView.getCount()-1)
        break;

      if(isDown)
        owner.listView.setSelection(0);

      handled = true;
      break;
    case KeyEvent.KEYCODE_DPAD_LEFT:
      if (isDown && owner.leftView != null)
      {
        owner.leftView.requestFocus();
        owner.leftView.setSelected(true);
      }
      handled = true;
      break;
    }
    return handled;
  }
}
