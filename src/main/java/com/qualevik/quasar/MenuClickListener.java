/*
 * Handles clicks on two pairs of panel button ids: the first pair only closes the panel, and the
 * second broadcasts MAINICONVIEW with ITEM 0 and then closes. Other ids return without action.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.View;

final class MenuClickListener
  implements View.OnClickListener
{
  final ListPanel owner;

  MenuClickListener(ListPanel panel)
  {
    owner = panel;
  }

  public final void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case 2047737857:
    case 2047737856:
      if (owner.closeCallback != null)
      {
        owner.closeCallback.onClose();
      }
      break;

    case 2046951437:
    case 2046951436:
      Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
      intent.putExtra("ITEM", 0);
      owner.context.sendBroadcast(intent);
      if (owner.closeCallback != null)
      {
        owner.closeCallback.onClose();
      }
      break;
    
    }
  }
}
