/*
 * Item-selection listener whose two callbacks both do nothing, so selection changes in a list it
 * is attached to start no extra work.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

final class NoopItemSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final ListPanel owner;

  NoopItemSelectedListener(ListPanel panel)
  {
    owner = panel;
  }

  public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
  {
  }

  public final void onNothingSelected(AdapterView<?> adapterview)
  {
  }
}
