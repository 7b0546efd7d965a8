/*
 * Builds and drives the EPG screen: a channel column plus a ViewPager whose pages are time slices
 * drawn by three rotating EpgView instances. createView inflates the layout, picks a five-row
 * channel window around the current channel, registers a close receiver and installs the adapter
 * and listeners. destroy resets the views and unregisters that receiver, so it must follow
 * createView. The listener, adapter and binder classes read and write this object's
 * package-private fields directly. showChannelTitles is the shared step that redraws the column
 * and binds data to the view for a page.
 */
package com.qualevik.quasar.epg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevik.quasar.AppStrings;
import com.qualevik.quasar.Channel;
import com.qualevik.quasar.ContentType;
import com.qualevik.quasar.ChannelInfo;
import com.qualevik.quasar.PrefUtil;
import com.qualevik.quasar.R;
import com.qualevik.quasar.StalkerClient;
import com.qualevik.quasar.data.ChannelListHolder;
import com.qualevik.quasar.vod.FastScroller;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class EpgPageView {   
	private FastScroller scroller;
	ViewPager pager;
	/**
	 * Read by the adapter's getCount; createView raises it to 84, and onDurationChanged never
	 * steps past the last page.
	 */
	int pageCount = 3;
	
	private int layoutMode = 0;
		
	private final int initialPage = 0;
	
	/**
	 * Page the binder last asked the pager to show; onTimeSelected and onDurationChanged move it
	 * one step at a time.
	 */
	int pageIndex = 0;
	private int cursor = 0;
	/**
	 * Live channel list, indexed by the zero-based channel index that is also used for row numbers
	 * and row ids.
	 */
	List groups;
	int groupIndex = 0;
	/**
	 * Rows in the channel column; halfVisible is derived from it once, during field
	 * initialisation.
	 */
	int visibleCount = 5;
	private int halfVisible = visibleCount / 2;
	Context context;
	boolean initialized;
	/**
	 * True from createView until the adapter instantiates its first page.
	 */
	boolean rendering = false;
	List epgData;
	/**
	 * Start of the shown time window in epoch milliseconds; it begins at the current time and
	 * binder callbacks replace it.
	 */
	long startTime;
	/**
	 * Row of the focused channel within the visible window, from 0 to visibleCount - 1 when the
	 * list fills the window.
	 */
	int focusOffset = visibleCount / 2;
	/**
	 * Direction of the last page move, passed on to EpgView.setData.
	 */
	boolean movingForward = true;
	/**
	 * Schedule items already queued for loading, matched by id in EpgViewBinder.hasSchedule.
	 */
	List addedItems = new ArrayList();
		
	View rootView;
	EpgView view0;
	EpgView view1;
	EpgView view2;
	EpgCallback viewCallbacks;

	private TextView titleText;
	TextView whereText;
	TextView epgInfoText;
	TextView epgEventText;
	TextView epgTimeText;
	ImageView timerIcon;
	LinearLayout epgTitleLayout;
	private LinearLayout explainLayout;
	/**
	 * Channel index of the top row in the channel column.
	 */
	int windowStart = 0;
	
	private final int itemTextSize = 25;
	private final int titleTextSize = 23;
	int textColor = 0xccb7cff2;

	private final int baseItemWidth = 350;
	private final int baseItemHeight = 60;
	/**
	 * Page the pager reports as selected; % 3 of it picks the EpgView that receives clicks and
	 * data.
	 */
	int selectedPage = 0;
	
	EpgCloseListener closeListener;
	
	/**
	 * These initializers, like receiver and handler below, run before the constructor body, so
	 * every helper object exists before createView uses it.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new EpgPageChangeListener(this);
	private View.OnDragListener dragListener = new EpgDragListener(this);
	private View.OnClickListener clickListener = new EpgClickListener2(this);

	public EpgPageView(Context context) {
		this.context = context;		
	}

	/**
	 * Returns an empty string for any value outside Calendar.SUNDAY to Calendar.SATURDAY.
	 */
	private static String dayOfWeekName(int dayOfWeek) {
		String returnName = "";
		switch (dayOfWeek) {
		case java.util.Calendar.SUNDAY:
			returnName = "Sun";
			break;
		case java.util.Calendar.MONDAY:
			returnName = "Mon";
			break;
		case java.util.Calendar.TUESDAY:
			returnName = "Tue";
			break;
		case java.util.Calendar.WEDNESDAY:
			returnName = "Wed";
			break;
		case java.util.Calendar.THURSDAY:
			returnName = "Thu";
			break;
		case java.util.Calendar.FRIDAY:
			returnName = "Fri";
			break;
		case java.util.Calendar.SATURDAY:
			returnName = "Sat";
			break;
		}
		return returnName;
	}
	
	/**
	 * Draws the column before any channels are bound: the date cell followed by visibleCount empty
	 * cells of the same size. Cell size scales a 350x60 design for a 1280x720 screen to the real
	 * display; for example, 1920x1080 gives 525x90.
	 */
	private void showDateHeader(LinearLayout epgTitleLayout, long startTime) {							   
		int transparency = PrefUtil.getInt(context, "POPUPBGALPHA", 190); 	
		epgTitleLayout.removeAllViews();
		java.util.Calendar cal = java.util.Calendar.getInstance();					
		cal.setTimeInMillis(startTime);
		// Calendar months start at 0, hence the + 1; no part of the date is zero-padded.
		String dateString = cal.get(java.util.Calendar.YEAR) + "." + (cal.get(java.util.Calendar.MONTH)+1) + "." + cal.get(java.util.Calendar.DAY_OF_MONTH) + "(" + dayOfWeekName(cal.get(java.util.Calendar.DAY_OF_WEEK)) + ")";	
		
		WindowManager window = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		int itemW = size.x*350/1280;
		int itemH = size.y*60/720;

		LinearLayout itemLayout = new LinearLayout(context);			
		LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(itemW, itemH);		
		itemLayout.setLayoutParams(itemLp);
		itemLayout.setBackgroundResource(R.drawable.epg_item_bg);
		itemLayout.getBackground().setAlpha(transparency);
		
		TextView titleT = new TextView(context);
		titleT.setText(dateString);
		titleT.setTextSize(titleTextSize);
		titleT.setGravity(Gravity.CENTER);
		titleT.setTextColor(textColor);
		titleT.setSingleLine(true);
		titleT.setTypeface(null, Typeface.BOLD);
		// the date header text is looked up again by this id
		titleT.setId(2063597568);
		
		LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(itemW, itemH);	
		lp0.leftMargin = 5;	
		lp0.rightMargin  = 5;
		titleT.setLayoutParams(lp0);
		itemLayout.addView(titleT);
		
		epgTitleLayout.addView(itemLayout);			
		
		int showgroup = visibleCount;
		
		for(int c = 0; c < showgroup; c++) {					
			itemLayout = new LinearLayout(context);			
			itemLayout.setLayoutParams(new LinearLayout.LayoutParams(itemW, itemH));
			itemLayout.setBackgroundResource(R.drawable.epg_item_bg);			
			itemLayout.getBackground().setAlpha(transparency);

			epgTitleLayout.addView(itemLayout);							
		}		
		
	}

	/**
	 * Rebuilds the channel column from scratch, then binds callbacks and data to the EpgView for
	 * page % 3. Only that one view gets viewCallbacks here, so callers clear the others first. The
	 * rows are drawn from pageView.groups, while the groups parameter is passed only to setData.
	 */
	static void showChannelTitles(EpgPageView pageView, int page, int groupIndex, List groups, int windowStart, int focusOffset, long startTime, boolean movingForward) {
		LinearLayout epgTitle = pageView.epgTitleLayout;
		epgTitle.removeAllViews();
		int transparency = PrefUtil.getInt(pageView.context, "POPUPBGALPHA", 190); 	
		java.util.Calendar cal = java.util.Calendar.getInstance();					
		cal.setTimeInMillis(startTime);
		String dateString = cal.get(java.util.Calendar.YEAR) + "." + (cal.get(java.util.Calendar.MONTH)+1) + "." + cal.get(java.util.Calendar.DAY_OF_MONTH) + "(" + dayOfWeekName(cal.get(java.util.Calendar.DAY_OF_WEEK)) + ")";	

		WindowManager window = (WindowManager)pageView.context.getSystemService(Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		int itemW = size.x*350/1280;
		int itemH = size.y*60/720;

		LinearLayout itemLayout = new LinearLayout(pageView.context);			
		LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(itemW, itemH);		
		itemLayout.setLayoutParams(itemLp);
		itemLayout.setBackgroundResource(R.drawable.epg_item_bg);
		itemLayout.getBackground().setAlpha(transparency);
		
		TextView titleT = new TextView(pageView.context);
		titleT.setText(dateString);
		titleT.setTextSize(pageView.titleTextSize);
		titleT.setGravity(Gravity.CENTER);
		titleT.setTextColor(pageView.textColor);
		titleT.setSingleLine(true);
		titleT.setTypeface(null, Typeface.BOLD);
		titleT.setId(2063597568);
		
		// Unlike showDateHeader, the date text fills its cell, because -1 is MATCH_PARENT.
		LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(-1, -1);	
		lp0.leftMargin = 5;	
		lp0.rightMargin  = 5;
		titleT.setLayoutParams(lp0);
		itemLayout.addView(titleT);
		
		epgTitle.addView(itemLayout);			
		
		int showgroup = pageView.visibleCount;
		// Clamps the row count at the end of the list; 7 channels with windowStart 4 give 3 rows,
		// and a windowStart past the end gives a negative count, so no rows are drawn.
		if(pageView.visibleCount + windowStart >= pageView.groups.size())
			showgroup = pageView.groups.size() - windowStart;
		
		int itemHeight = size.y*60/720;		
		for(int c = 0; c < showgroup; c++) {					
			// For example, index 12 gives the name view id 2000012000.
			int channelno = windowStart + c;
			// id of the channel name view, used to recolor it later
			int vid = 2000000000 + channelno*1000;
			
			itemLayout = new LinearLayout(pageView.context);			
			itemLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, itemHeight));
			itemLayout.setBackgroundResource(R.drawable.epg_item_bg);			
			itemLayout.getBackground().setAlpha(transparency);

			// The row number is the zero-based list index padded to four digits: 7 becomes 0007,
			// 42 becomes 0042, 305 becomes 0305, and 1234 stays as it is.
			String noText = String.valueOf(windowStart+c);
			if ((windowStart+c)/10 == 0)
				noText = "000" + String.valueOf(windowStart+c);
			else if ((windowStart+c)/100 == 0)
				noText = "00" + String.valueOf(windowStart+c);
			else if ((windowStart+c)/1000 == 0)
				noText = "0" + String.valueOf(windowStart+c);
			String tvTitle = ((Channel)pageView.groups.get(windowStart+c)).name;
			
			TextView noT = new TextView(pageView.context);
			noT.setText(noText);
			noT.setTextSize(pageView.itemTextSize);
			noT.setGravity(Gravity.CENTER_VERTICAL);
			noT.setTextColor(pageView.textColor);
			noT.setSingleLine(true);			
			noT.setTypeface(null, Typeface.BOLD);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -1);	
			lp1.leftMargin = 10; 
			noT.setLayoutParams(lp1);
			itemLayout.addView(noT);			

			TextView nameT = new TextView(pageView.context);
			nameT.setId(vid);
			nameT.setText(tvTitle);
			nameT.setTextSize(pageView.itemTextSize);
			nameT.setEllipsize(TextUtils.TruncateAt.END);			
			nameT.setGravity(Gravity.CENTER);
			nameT.setTextColor(pageView.textColor);
			nameT.setSingleLine(true);
			nameT.setTypeface(null, Typeface.BOLD);			
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, -1);	
			lp2.leftMargin = 20;	
			lp2.rightMargin = 10;	
			nameT.setLayoutParams(lp2);
			itemLayout.addView(nameT);

			epgTitle.addView(itemLayout);					
		}
		
		// Only the view for this page's slot is rebound; the null checks cover slots the adapter
		// has not created yet.
		switch (page % 3) {
		case 0:
			if (pageView.view0 != null)
				pageView.view0.setListener(pageView.viewCallbacks);
			if (pageView.view0 != null)
				pageView.view0.setData(groupIndex, groups, windowStart, focusOffset, startTime, pageView.epgData, movingForward);
			break;
		case 1:
			if (pageView.view1 != null)
				pageView.view1.setListener(pageView.viewCallbacks);
			if (pageView.view1 != null)
				pageView.view1.setData(groupIndex, groups, windowStart, focusOffset, startTime, pageView.epgData, movingForward);
			break;
		case 2:
			if (pageView.view2 != null)
				pageView.view2.setListener(pageView.viewCallbacks);
			if (pageView.view2 != null)
				pageView.view2.setData(groupIndex, groups, windowStart, focusOffset, startTime, pageView.epgData, movingForward);
			break;
		}		
	}
	
	/**
	 * Sets up the root view and all initial state. groups, windowStart, focusOffset and
	 * viewCallbacks are filled in before the adapter is installed, because the adapter's first
	 * page reads them.
	 */
	public final View createView() {
		rendering = true;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.epg_view, null);			
		// When the first ChannelInfo has state 0, the layout background is removed.
		ChannelInfo curState = AppStrings.getChannels().get(0);
		if (curState.state == 0) {	
			rootView.setBackgroundResource(0);
		}
		LinearLayout titlelayout = (LinearLayout) rootView.findViewById(R.id.titlelayout);	
		titlelayout.setBackgroundResource(R.drawable.menu_top_quasar);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		
		if(layoutMode == 0){
			textColor = 0xccb7cff2;		
		} else if(layoutMode == 1){
			textColor = 0xccffffff;							

			titleText = (TextView) rootView.findViewById(R.id.title);
		} else {
			textColor = 0xccb7cff2;		
		}

		epgInfoText = (TextView) rootView.findViewById(R.id.epg_info); 
		epgEventText = (TextView) rootView.findViewById(R.id.epgevt_info); 
		epgTimeText = (TextView) rootView.findViewById(R.id.epg_time);
		epgTimeText.setTypeface(null, Typeface.BOLD);
		timerIcon = (ImageView) rootView.findViewById(R.id.timer_info);		
		timerIcon.setImageDrawable(null);
		epgTitleLayout = (LinearLayout) rootView.findViewById(R.id.epg_title);
		explainLayout = (LinearLayout) rootView.findViewById(R.id.explainmain);
		
		startTime = java.util.Calendar.getInstance().getTimeInMillis();

		// With 84 pages, the binder stops forward moves at page 83.
		pageCount = 84;
		
		focusOffset = visibleCount / 2;

		windowStart = 0;
		
		groups = ChannelListHolder.getLiveChannels();

		// position is one-based, so position 10 becomes index 9.
		int curChannelIndex = AppStrings.getChannels().get(0).position - 1;
		
		Log.i("EpgPageView", "initData - ShowGroupList size " + String.valueOf(groups.size()));

		// Centres the current channel in the window and clamps it at both ends. With 20 channels
		// and 5 rows, index 9 gives windowStart 7 and focusOffset 2; index 0 gives 0 and 0; index
		// 19 gives 15 and 4. With fewer than 5 channels, the window starts at 0 and focusOffset
		// equals the index.
		windowStart = curChannelIndex - halfVisible;
		if(groups.size() >= visibleCount) {
			if (curChannelIndex <= halfVisible)			
				windowStart = 0;
			if (curChannelIndex >= groups.size() - halfVisible)
				windowStart = groups.size() - visibleCount;				
		} else {
			windowStart = 0;
		}
		focusOffset = curChannelIndex - windowStart;
		
		epgData = StalkerClient.getCache();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.qualevik.stalker.intent.action.CLOSEWINDOW");						
		context.registerReceiver(this.receiver, filter);
		
		viewCallbacks = new EpgViewBinder(this);		
		showDateHeader(epgTitleLayout, startTime);
		
		// The server label follows the type of the first channel, so the list must not be empty at
		// this point.
		TextView hdCount = (TextView) rootView.findViewById(R.id.title_server);
		if(((Channel)groups.get(0)).type == ContentType.ITV) 		
			hdCount.setText(context.getResources().getString(R.string.stalker));
		if(((Channel)groups.get(0)).type == ContentType.SUBITV) 		
			hdCount.setText(context.getResources().getString(R.string.subsever));
		if(((Channel)groups.get(0)).type == ContentType.M3UFILE) 		
			hdCount.setText(context.getResources().getString(R.string.m3ufile));
		whereText = (TextView) rootView.findViewById(R.id.title_where);			
		
		// The adapter's first slot-0 page draws the channel titles from the fields set above while
		// rendering is still true.
		pager.setAdapter(new EpgPagerAdapter(this, this.context)); 
		pager.setCurrentItem(initialPage);
		
		pageIndex = initialPage;
		pager.setOnPageChangeListener(pageChangeListener);
		pager.setOnDragListener(dragListener);
		
        // Uses reflection to swap the ViewPager's private mScroller field for a FastScroller set
        // to its fast duration, which speeds up page changes. If any step throws, the stack trace
        // is printed and the pager keeps its own scroller.
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);

            this.scroller = new FastScroller(pager.getContext(), new AccelerateInterpolator());
            scroller.set(pager, this.scroller);
            this.scroller.setFastDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
			
		rootView.clearFocus();
		pager.requestFocus();	
		pager.requestFocusFromTouch();	
		
		// Clears the record of queued schedule items so a fresh view loads everything again;
		// setting initialized then lets hasSchedule start queuing.
		addedItems = new ArrayList();
		initialized = true;
		
				
		return rootView;
	}

	public final void setCloseListener(EpgCloseListener listener) {
		closeListener = listener;
	}

	/**
	 * Resets every view, detaches its callbacks, forgets queued items and unregisters the close
	 * receiver. The receiver must have been registered by createView, or Android throws
	 * IllegalArgumentException.
	 */
	public final void destroy() {
		if (view0 != null)
			view0.reset();
		if (view1 != null)
			view1.reset();
		if (view2 != null)
			view2.reset();		
		if (view0 != null)
			view0.setListener(null);		
		if (view1 != null)
			view1.setListener(null);		
		if (view2 != null)
			view2.setListener(null);
		addedItems.clear();
		context.unregisterReceiver(this.receiver);		
	}
	
	private BroadcastReceiver receiver = new EpgReceiver(this);
	
	/**
	 * Bound to the thread that constructs this object; hasSchedule posts its load requests here.
	 */
	Handler handler = new EpgMessageHandler(this);
}
