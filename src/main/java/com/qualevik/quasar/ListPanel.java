package com.qualevik.quasar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevik.quasar.media.MediaConfig;
import com.qualevik.quasar.vod.MainListAdapter;

/**
 * The INFO panel of the main menu (MainMenuPanel keeps it as exitPanel): it lists the player
 * engines and saves the one clicked. Call createView, then initView; release must follow
 * createView once.
 */
public final class ListPanel
{
  /**
   * The engine of each row. The rows are MediaConfig.getPlayerOptionNames(), in the order of the
   * PLAYEROPTION values 0 to 4.
   */
  static final PlayerEngine[] engines = { PlayerEngine.INTERNAL, PlayerEngine.INTER_EXTERNAL,
      PlayerEngine.MXPLAYER, PlayerEngine.VLCPLAYER, PlayerEngine.OTHERSPLAYER };

  Context context;
  CloseCallback closeCallback;
  ListView listView;
  /** Left moves focus here; this panel has no view on the left, so it stays null. */
  View leftView;
  private View rootView;
  private LinearLayout exitLayout;

  private View.OnKeyListener keyListener = new MainKeyListener(this);
  private View.OnClickListener clickListener = new MenuClickListener(this);
  private AdapterView.OnItemClickListener itemClickListener = new EngineClickListener(this);

  public ListPanel(Context context)
  {
    this.context = context;
  }

  public final void setCloseListener(CloseCallback listener)
  {
    closeCallback = listener;
  }

  public final View createView()
  {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rootView = inflater.inflate(R.layout.main_sub1single_view, null);
    ((LinearLayout) rootView.findViewById(R.id.titlelayout)).setBackgroundResource(R.drawable.menu_top_quasar);
    ((TextView) rootView.findViewById(R.id.title_where)).setText("INFO");
    listView = (ListView) rootView.findViewById(R.id.title_funclist);
    listView.setBackgroundResource(R.drawable.da_menulist_bg);
    // MenuClickListener closes the panel for these two ids.
    exitLayout = (LinearLayout) rootView.findViewById(R.id.exitbuttonlayout);
    exitLayout.removeAllViews();
    PrefUtil.addButton(context, exitLayout, R.drawable.ic_menu_cancel, 2047737856, " ", 2047737857, clickListener, 0);
    return rootView;
  }

  /**
   * Fills the list and selects the saved engine's row. DAONPLAYER has no row, so it selects row 0.
   */
  public final void initView()
  {
    listView.setAdapter(new MainListAdapter(context, MediaConfig.getPlayerOptionNames()));
    listView.requestFocus();
    PlayerEngine current = MediaConfig.loadPlayerOption(context);
    for (int i = 0; i < engines.length; i++)
    {
      if (engines[i] == current)
        listView.setSelection(i);
    }
    listView.setOnItemClickListener(itemClickListener);
    listView.setOnKeyListener(keyListener);
  }

  public final void release()
  {
    listView.setOnItemClickListener(null);
    listView.setOnKeyListener(null);
    exitLayout.removeAllViews();
  }
}
