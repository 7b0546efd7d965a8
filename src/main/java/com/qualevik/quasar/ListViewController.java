package com.qualevik.quasar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qualevik.quasar.controller.PrimaryController;
import com.qualevik.quasar.controller.SecondaryController;
import com.qualevik.quasar.controller.TertiaryController;

public final class ListViewController
{
  private PrimaryController firstController;
  private SecondaryController secondController;
  private TertiaryController thirdController;

  private BroadcastReceiver receiver;
  private LinearLayout container;
  private ListView listView;
  private PanelListener listener;
  private Context context;


  /**
   * Call once: unregisterReceiver throws if the receiver is not registered. Listeners are detached
   * before views are removed, and each view, controller and the receiver is released only if
   * present.
   */
  public final void release()
  {
    if (listView != null)
    {
      listView.setOnItemClickListener(null);
      listView.setOnItemSelectedListener(null);
      listView.setOnFocusChangeListener(null);
      listView.setOnKeyListener(null);
    }
    if (container != null)
      container.removeAllViews();
    
    if (firstController != null)
      firstController.release();

    if (secondController != null)
      secondController.release();

    if (thirdController != null)
      thirdController.release();

    if (receiver != null)
      context.unregisterReceiver(receiver);
  }

  /**
   * Drops only the PanelListener reference; views and receiver stay in place.
   */
  public final void clearListener()
  {
    listener = null;
  }
}
