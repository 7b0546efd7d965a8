package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

import com.qualevik.quasar.media.MediaConfig;

/**
 * Saves the engine of the clicked ListPanel row as the player option, then closes the panel.
 */
final class EngineClickListener
  implements AdapterView.OnItemClickListener
{
  final ListPanel owner;

  EngineClickListener(ListPanel panel)
  {
    owner = panel;
  }

  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    MediaConfig.savePlayerOption(owner.context, ListPanel.engines[position]);
    if (owner.closeCallback != null)
    {
      owner.closeCallback.onClose();
    }
  }
}
