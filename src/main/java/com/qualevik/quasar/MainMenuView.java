/*
 * Shows a recent-channels menu and reopens the channel list a recent entry came from. createView
 * inflates the layout, hides every panel, registers the close-window receiver and adds buttons.
 * showMenu then slides the main layout left, reveals only the item panel and, for RECENT, builds
 * the list newest first. openRecentItem rebuilds the entry's channel list with one of four loaders
 * and hands it to a player launcher. release must follow createView, since it unregisters the
 * receiver createView registered.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevik.quasar.data.ContentLoader;
import com.qualevik.quasar.vod.RecentChannelAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MainMenuView {
	
	Context context;
	private LinearLayout mainLayout;	
	LinearLayout topLayout;
	private LinearLayout catServerLayout;
	LinearLayout catLayout;
	LinearLayout itemLayout;
	private LinearLayout buttonLayout;
	LinearLayout infoLayout;
	private TextView whereTitle;
	private ListView topListView;
	private ListView catListView;
	ListView itemListView;
	public ScrollMode2 alignment = ScrollMode2.CENTER;
	List items;
	private RecentChannelAdapter adapter = null;
	private BroadcastReceiver closeReceiver = new PlaceholderReceiver(this, (byte) 0);
	ActionCallback callback;
	View rootView;
	private final int initialState = 0;
	int mode = 2;
	int secondMode = 2;
	int thirdMode = 3;
	/**
	 * Reset to 0 both here and in showMenu.
	 */
	int scrollPosition;
	private LinearLayout interval0Layout;
	private LinearLayout interval1Layout;
	private LinearLayout saveButtonLayout;
	
	public MainMenuView(Context context) {
		this.context = context;
		scrollPosition = 0;
	}
	
	/**
	 * Appends to items without clearing it and returns the last position whose Channel id equals
	 * prefix, or 0 if prefix is null or nothing matches; ids [a, b, a] with prefix "a" give 2. For
	 * VOD nothing is added and 0 is returned.
	 */
	static int loadItvItems(List items, ContentType listMode, int categoryType, String prefix, String category) {
		int c = 0;
		if (listMode == ContentType.ITV) {
			// category must not be null, since equals is called on it; "*" lists by categoryType,
			// any other value is taken as a genre.
			if (category.equals("*")) {
				items.addAll(StalkerClient.getItvCategories(categoryType));
				for (int i = 0; i < items.size(); i++) {
				if ( prefix != null && prefix.equals(((Channel)items.get(i)).id)) {
					c = i;
				}
			}
			} else {
				// Every element of items, including any already there before the call, must be a
				// Channel for the cast in the loop.
				items.addAll(StalkerClient.getChannelsByGenre(category));
				for (int i = 0; i < items.size(); i++) {
					if ( prefix != null && prefix.equals(((Channel)items.get(i)).id)) {
						c = i;
					}
				}
			}
		} else if (listMode == ContentType.VOD) {
			
		}
		
		
		return c;
	}	
	
	/**
	 * Same pattern as loadItvItems, but for SUBITV and drawn from Catalog.
	 */
	static int loadSubItvItems(List items, ContentType listMode, int categoryType, String prefix, String category) {
		int c = 0;
		
		if (listMode == ContentType.SUBITV) {
			if (category.equals("*")) {
				items.addAll(Catalog.getChannelList(categoryType));
				for (int i = 0; i < items.size(); i++) {
					if ( prefix != null && prefix.equals(((Channel)items.get(i)).id)) {
						c = i;
					}
				}	
			} else {
				items.addAll(Catalog.getChannelsByGenre(category));
				for (int i = 0; i < items.size(); i++) {
					if ( prefix != null && prefix.equals(((Channel)items.get(i)).id)) {
						c = i;
					}
				}	
			}		
			
		}
		
		
		return c;
	}
	
	/**
	 * Same pattern again, for IPM3UTV and drawn from PlaylistLoader.
	 */
	static int loadIpm3uItems(List items, ContentType listMode, int categoryType, String prefix, String category) {
		int c = 0;
		
		if (listMode == ContentType.IPM3UTV) {
			if (category.equals("*")) {
				items.addAll(PlaylistLoader.getSlotChannels(categoryType));
				for (int i = 0; i < items.size(); i++) {
						if ( prefix != null && prefix.equals(((Channel)items.get(i)).id)) {
							c = i;
						}
				}	
			} else {
				items.addAll(PlaylistLoader.getGroupChannels(category));
				for (int i = 0; i < items.size(); i++) {
					if ( prefix != null && prefix.equals(((Channel)items.get(i)).id)) {
						c = i;
					}
				}	
			}		
			
		}
		
		
		return c;
	}

	static int loadM3uItems(List items, ContentType listMode, int categoryType, String prefix, String category) {
		int c = 0;
		
		if (listMode == ContentType.M3UFILE) {
			// Here "+" and "-" add nothing and return 0; any other non-"*" value is looked up as a
			// list name.
			if (category.equals("*")) {
				items.addAll(PlaylistManager.getItems(categoryType));
				for (int i = 0; i < items.size(); i++) {
						if ( prefix != null && prefix.equals(((Channel)items.get(i)).id)) {
							c = i;
						}
				}	
			} else if (category.equals("+") || category.equals("-") ) {
				
			} else {
				items.addAll(PlaylistManager.getListByName(category));
				for (int i = 0; i < items.size(); i++) {
					if ( prefix != null && prefix.equals(((Channel)items.get(i)).id)) {
						c = i;
					}
				}	
			}		
			
		}
		
		
		return c;
	}

	/**
	 * Opens the channel list that the recent entry at the given position belongs to,
	 * with that entry's channel selected, and notifies the callback.
	 */
	static void openRecentItem(MainMenuView view, ContentType listMode, int position) {
		// The background is cleared even when the position is out of range or the entry is
		// skipped.
		view.rootView.setBackground(null);
		if (position < view.items.size()) {
			SelectionState selected = (SelectionState) view.items.get(position);
			ContentType type = selected.type;
			// The NONE placeholder that loadRecentList adds for an empty history falls through
			// here and launches nothing.
			if (listMode == ContentType.RECENT && type != ContentType.NONE) {
				ArrayList list = new ArrayList();
				new ArrayList();
				int categoryType = selected.settings.categoryType;
				String category = selected.settings.category;
				String channelId = selected.settings.channelId;
				// Each branch loads the list and passes the matched index so the launcher starts
				// at the saved channel.
				if (type == ContentType.ITV) {
					int index = loadItvItems(list, type, categoryType, channelId, category);
					new VodPlayerLauncher(view.context).playItem(ContentType.ITV, categoryType, list, index, category);
				} else if (type == ContentType.SUBITV) {
					int index = loadSubItvItems(list, type, categoryType, channelId, category);
					new SubtitleVodPlayerLauncher(view.context).playItem(ContentType.SUBITV, categoryType, list, index, category);
				} else if (type == ContentType.IPM3UTV) {
					int index = loadIpm3uItems(list, type, categoryType, channelId, category);
					new M3uBrowserView(view.context).playListItem(ContentType.IPM3UTV, categoryType, list, index, category);
				} else if (type == ContentType.M3UFILE) {
					int index = loadM3uItems(list, type, categoryType, channelId, category);
					new M3uFilePlayerLauncher(view.context).playFromListCached(ContentType.M3UFILE, categoryType, list, index, category);
				}
				// Reached for every non-NONE entry of a RECENT list, even one whose type matches
				// none of the four branches.
				if (view.callback != null) {
					view.callback.onAction();
				}
			}
		}
	}

	static void clearInfoLayout(MainMenuView view) {
		view.infoLayout.removeAllViews();
	}
	
	public final View createView() {

		LayoutInflater inflater = (LayoutInflater)context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);		
    	rootView = inflater.inflate(R.layout.stalker_main_view, null);
    	// Needs at least one entry in AppStrings.getChannels(), or get(0) throws.
    	if (AppStrings.getChannels().get(0).state == 0)
    		{
    			rootView.setBackgroundResource(0);
    		}    	
    	
		mainLayout = (LinearLayout)rootView.findViewById(R.id.mainlayout);
		LinearLayout titleLayout = (LinearLayout)rootView.findViewById(R.id.titlelayout);
		titleLayout.setBackgroundResource(R.drawable.menu_top_quasar);

    	TextView textView = (TextView) rootView.findViewById(R.id.title_server);
    	textView.setText(context.getResources().getString(R.string.recnet));
    	
    	
    
    	whereTitle = (TextView)rootView.findViewById(R.id.title_where);
    	topLayout = (LinearLayout)rootView.findViewById(R.id.toplayout);
    	catLayout = (LinearLayout)rootView.findViewById(R.id.catlayout);
    	catServerLayout = (LinearLayout)rootView.findViewById(R.id.catserverlayout);
    	itemLayout = (LinearLayout)rootView.findViewById(R.id.itemlayout);
    	buttonLayout = (LinearLayout)rootView.findViewById(R.id.buttonlayout);
    	infoLayout = (LinearLayout)rootView.findViewById(R.id.infolayout);
    	saveButtonLayout = (LinearLayout)rootView.findViewById(R.id.btn_save);

    	interval0Layout = (LinearLayout)rootView.findViewById(R.id.interval0);
    	interval1Layout = (LinearLayout)rootView.findViewById(R.id.interval1);
    	
    	topListView = (ListView)rootView.findViewById(R.id.toplistview);
    	catListView = (ListView)rootView.findViewById(R.id.catlistview);
    	itemListView = (ListView)rootView.findViewById(R.id.itemlistview);
    	
    	// All panels start hidden; showMenu later reveals only the item panel.
    	topLayout.setVisibility(View.INVISIBLE);
    	catServerLayout.setVisibility(View.INVISIBLE);
    	catLayout.setVisibility(View.INVISIBLE);
    	itemLayout.setVisibility(View.INVISIBLE);
    	infoLayout.setVisibility(View.INVISIBLE);
    	
    	buttonLayout.removeAllViews();
    	

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qualevik.stalker.intent.action.CLOSEWINDOW");
        // Must be matched by the unregisterReceiver in release; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        context.registerReceiver(closeWindowReceiver, intentFilter);

    	
    	buttonLayout.removeAllViews();
       	buttonLayout.removeAllViews();
       	
       	buttonLayout.setBackgroundResource(R.drawable.exp_bg);
       	
        String strText = " ";
        int nOffset = 0;
		  Log.i("makeButtonTvInfo", "makeButtonTvInfo========= ");
		  // Navigation buttons are added only on the MOB platform; the exit button below is added
		  // on every platform.
		  if ( AppStrings.platform == DeviceType.MOB)
		  {
       	PrefUtil.addButton(context, buttonLayout,  R.drawable.icon_left_scroll, 2046951441, strText, 2046951442, navClickListener, nOffset);
       
	    nOffset =  50;
        PrefUtil.addButton(context, buttonLayout, R.drawable.icon_menu, 2046951437, strText, 2046951438, navClickListener, nOffset);
		  }
    	// This local shadows the field and refers to the separate exit row, so the field's layout
    	// keeps the navigation buttons.
    	LinearLayout buttonLayout = (LinearLayout)rootView.findViewById(R.id.exitbuttonlayout);
    	buttonLayout.removeAllViews();
    	
		PrefUtil.addButton(context, buttonLayout, R.drawable.ic_menu_cancel, 2046885889, " ", 2046885890, exitClickListener, 0);

    	return rootView;
     }
	
	public final void setListener(ActionCallback listener) {
		 this.callback = listener;
	}
	
	private BroadcastReceiver closeWindowReceiver = new CloseWindowReceiver(this, (byte) 0);
    
    
	public final void showMenu(ContentType streamType) {
		WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		Point size = new Point();

		d.getSize(size);
		// Scales two 300-wide columns plus a 20 gap from a 1280 reference width using integer
		// math: width 1920 gives 450 + 450 + 30 = 930, so x becomes -930.
		float shift_x = (size.x*(260+40)/1280 + size.x*(260+40)/1280 + size.x*20/1280)*-1;
		Log.d("RecentMain", "shift_x: "+shift_x);
		// Clearing the listener and using zero duration makes the move immediate without firing a
		// listener set by an earlier animation.
		mainLayout.animate().setListener(null);
		mainLayout.animate().setDuration(0);
		mainLayout.animate().x(shift_x).start();
		
		topLayout.setVisibility(View.INVISIBLE);
		catServerLayout.setVisibility(View.INVISIBLE);
		catLayout.setVisibility(View.INVISIBLE);
		itemLayout.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.INVISIBLE);
		
		
		Log.i("RecentMain", "setListener");		
		if (streamType == ContentType.RECENT) {
			loadRecentList(ContentType.RECENT);
			int itemHeight = 0;

			// Before layout there may be no selected view; itemHeight then stays 0 and the offset
			// below is 0.
			View vi = itemListView.getSelectedView();
			if(vi != null) {
				itemHeight = vi.getHeight()+itemListView.getDividerHeight();
			}

			int firstVisiblePosition = itemListView.getFirstVisiblePosition();
			int itemsCountVisible = itemListView.getLastVisiblePosition()- firstVisiblePosition ;

			// Places row 0 about mid-list: rows 60 high with 8 visible give an offset of 60 * 8 /
			// 2 = 240 pixels from the top.
			itemListView.setSelectionFromTop(0, (itemHeight * itemsCountVisible) / 2);
			scrollPosition = 0;
		}
		
    	itemListView.requestFocus();
    	itemListView.requestFocusFromTouch();
	}

	public final void release() {
		// Drops pending messages with what 0 so none runs after the views are torn down.
		handler.removeMessages(0);
		topListView.setOnItemClickListener(null);
		topListView.setOnItemSelectedListener(null);
		topListView.setOnFocusChangeListener(null);
		topListView.setOnKeyListener(null);
		catListView.setOnItemClickListener(null);
		catListView.setOnItemSelectedListener(null);
		catListView.setOnFocusChangeListener(null);
		catListView.setOnKeyListener(null);
		itemListView.setOnItemClickListener(null);
		itemListView.setOnItemSelectedListener(null);
		itemListView.setOnFocusChangeListener(null);
		itemListView.setOnKeyListener(null);
		
		infoLayout.removeAllViews();
		buttonLayout.removeAllViews();
    	// Again the exit row, which the field does not reference.
    	LinearLayout buttonLayout = (LinearLayout)rootView.findViewById(R.id.exitbuttonlayout);
    	buttonLayout.removeAllViews();
    	
        context.unregisterReceiver(closeWindowReceiver);
		
		if (items != null) {
			items.clear();
		}
		
	}
			
	private int loadRecentList(ContentType listMode) {
		int ret = 0;
		if (listMode == ContentType.RECENT) {
			Log.d("RecentMain", " =========== TypeDef.NOWSHOWSTREAMTYPE.RECENT ============");
			whereTitle.setText("");
			
			// The previous list is emptied before a new one replaces it.
			if (items != null) {
				items.clear();
			}
			items = new ArrayList();

			List saveChannel = ContentLoader.getRecentList();
			
			// newest entries first
			for (int j = 0; j < saveChannel.size(); j++) {
				// Reverses the saved order: saved [A, B, C] becomes [C, B, A].
				items.add((SelectionState) saveChannel.get(saveChannel.size() -j -1));
			}
			
			if (items.size() > 0 ) {
				// Drops the first entry after reversal, the last one saved: [C, B, A] becomes [B,
				// A].
				items.remove(0);
			}
			if(items.size()==0)
			{
				// A single NONE entry keeps the list from being empty; openRecentItem ignores it.
				SelectionState SS = new SelectionState();
				SS.type = ContentType.NONE;
				SS.itvItem = new Channel();
				SS.vodItem = new VodItem();
				items.add(SS);
			}
			adapter = new RecentChannelAdapter(context, items);
			itemListView.setAdapter(adapter);
			
			// Listeners are attached on each load, and release detaches them.
			itemListView.setOnItemClickListener(itemClickListener);
			itemListView.setOnItemSelectedListener(itemSelectedListener);
			itemListView.setOnFocusChangeListener(focusChangeListener);
			itemListView.setOnKeyListener(keyListener);
			// Always returns 0.
			ret = 0;
		}
		return ret;	
	}

    private View.OnClickListener navClickListener = new MainIconClickListener(this);
    
    private View.OnClickListener exitClickListener = new ColorKeyClickListener(this);

    /**
     * Its pending messages with what 0 are removed in release.
     */
    Handler handler = new RefreshHandler(this);
    
    private Animator.AnimatorListener slideAnimListener = new ItemLAnimationListener(this);    

    private Animator.AnimatorListener hideAnimListener = new CatRAnimationListener(this); 
    
    private Animator.AnimatorListener showAnimListener = new TopAnimationListener(this);    

    private AdapterView.OnItemSelectedListener itemSelectedListener = new ListItemSelectedListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
    
	private View.OnFocusChangeListener focusChangeListener = new ListFocusListener(this);
	
	private View.OnKeyListener keyListener = new ListKeyListener(this);
  
}
