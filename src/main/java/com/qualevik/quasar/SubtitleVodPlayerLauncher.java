/*
 * Builds and drives a three-column browsing menu for live channels and video-on-demand, and starts
 * playback of the chosen entry. createView inflates the layout and assigns every view field, so it
 * must run before showCategories, showItems or any play call. showCategory fills the middle list
 * with servers, genres, recent or favourite entries, and loadItems fills the right list for a
 * genre, both reading catalog data by serverIndex. The play methods stop the static
 * playerController, start the item, and record it in the first ChannelRegistry entry, which later
 * calls compare against to skip a restart. release detaches listeners and unregisters the close
 * receiver that createView registered.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevik.quasar.data.ContentLoader;
import com.qualevik.quasar.data.FavoriteStore;
import com.qualevik.quasar.data.ChannelListHolder;
import com.qualevik.quasar.media.MediaConfig;
import com.qualevik.quasar.util.NetworkUtils;
import com.qualevik.quasar.vod.ChannelAdapter;
import com.qualevik.quasar.vod.FavChannelAdapter;
import com.qualevik.quasar.vod.GenreAdapter;
import com.qualevik.quasar.vod.RecentChannelAdapter;
import com.qualevik.quasar.vod.TopListAdapter;
import com.qualevik.quasar.vod.VodListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class SubtitleVodPlayerLauncher
{
	/**
	 * Static, so every launcher instance shares one controller. Each play path null-checks it and
	 * still writes the registry entry when it is null, so the registry can name an item that was
	 * never started.
	 */
	public static PlayerController2 playerController;
	private final int animDuration = 250;
	/**
	 * Created in the constructor but registered only in createView, and unregistered in release,
	 * so those two calls must come in pairs.
	 */
	private BroadcastReceiver closeReceiver;
	private View.OnKeyListener topKeyListener;
	private View.OnKeyListener fallbackKeyListener;
	private View.OnKeyListener formKeyListener;
	private View.OnKeyListener catKeyListener;
	private View.OnKeyListener recentKeyListener;
	private View.OnKeyListener favoriteKeyListener;
	/**
	 * Key listeners for the item list are chosen per content type: loadItems attaches the IPTV one
	 * for channels and the VOD one for video lists, replacing whichever was there.
	 */
	private View.OnKeyListener iptvItemKeyListener;
	private View.OnKeyListener vodItemKeyListener;
	private AdapterView.OnItemClickListener topItemClickListener;
	private AdapterView.OnItemSelectedListener topItemSelectListener;
	private View.OnFocusChangeListener topFocusListener;
	private AdapterView.OnItemClickListener iptvGenreClickListener;
	private AdapterView.OnItemSelectedListener iptvGenreSelectListener;
	private View.OnFocusChangeListener iptvGenreFocusListener;
	private AdapterView.OnItemClickListener vodGenreClickListener;
	private AdapterView.OnItemSelectedListener vodGenreSelectListener;
	private View.OnFocusChangeListener vodGenreFocusListener;
	private AdapterView.OnItemClickListener recentClickListener;
	private AdapterView.OnItemSelectedListener recentSelectListener;
	private View.OnFocusChangeListener recentFocusListener;
	private AdapterView.OnItemClickListener favoriteClickListener;
	private AdapterView.OnItemSelectedListener favoriteSelectListener;
	private View.OnFocusChangeListener favoriteFocusListener;
	private AdapterView.OnItemClickListener iptvItemClickListener;
	private AdapterView.OnItemSelectedListener iptvItemSelectListener;
	private View.OnFocusChangeListener iptvItemFocusListener;
	private AdapterView.OnItemClickListener vodItemClickListener;
	private AdapterView.OnItemSelectedListener vodItemSelectListener;
	private View.OnFocusChangeListener vodItemFocusListener;
	/**
	 * Used for inflation, preferences, the display size, player option lookup and receiver
	 * registration; the constructor stores it before any of these run.
	 */
	Context context;
	View mainView;
	LinearLayout mainLayout;
	private TextView titleText;
	LinearLayout topLayout;
	LinearLayout catLayout;
	LinearLayout catServerLayout;
	LinearLayout itemLayout;
	LinearLayout infoLayout;
	LinearLayout buttonLayout;
	LinearLayout interval0Layout;
	private LinearLayout interval1Layout;
	ListView topListView;
	ListView catListView;
	ListView itemListView;
	EditText urlField;
	private TextView expireText;
	private TextView macText;
	CheckBox autoLoginCheck;
	EditText userField;
	EditText passwordField;
	private	LinearLayout saveButtonLayout;
	private ImageView serverImage;
	/**
	 * Replaced with a new adapter on each SUBVOD load in loadItems; itemAdapter is the channel
	 * counterpart used for SUBITV loads.
	 */
	private VodListAdapter vodAdapter = null;
	ChannelAdapter itemAdapter = null;
	View infoView;
	TvDetailInfoView infoPanel;
	/**
	 * Filled next to vodGenreList from the same serverIndex whenever the VOD genres are shown.
	 */
	private List vodCategoryList;
	/**
	 * Read by loadItems to put the genre name in the title, so showCategory for SUBVODGENRES has
	 * to run before loadItems for SUBVOD with a specific genre id, otherwise this list is still
	 * null.
	 */
	List<StreamFolder> vodGenreList;
	/**
	 * Replaced by a new list on each SUBITV load; the old list object is emptied first, so any
	 * holder of that same object sees it empty.
	 */
	List<Channel> itemList;
	List<VodItem> vodList;
	/**
	 * Static, so the list last loaded by any instance is the one seen by all; it is set each time
	 * the RECENT view is shown.
	 */
	static List recentList;
	/**
	 * Static like recentList and reloaded from FavoriteStore each time the FAVORITE view is shown.
	 */
	static List favoriteList;
	List<StreamFolder> genreList;
	public ScrollMode displayMode = ScrollMode.DEFAULT;
	/**
	 * Starts at 0 and is set to 1 when an IPTV genre or item view is opened and to 2 for VOD.
	 */
	int currentLevel;
	int iptvGenreIndex;
	int vodGenreIndex;
	int itemIndex;
	int vodItemIndex;
	/**
	 * Starts at 1 in the constructor and picks both the catalog data and the StalkerServerList
	 * entry that are read; it is also recorded with each played item so a server change forces a
	 * restart.
	 */
	int serverIndex;
	int level1Column;
	int level2Column;
	int level3Column;
	private final int modeNone = 0;
	private final int modeServer = 1;
	private final int modeIptv = 2;
	private final int modeVod = 3;
	private final int modeSearch = 4;
	private final int modeRecent = 5;
	private final int modeFavorite = 6;
	private final int modeReload = 7;
	Animator.AnimatorListener slideInListener;
	Animator.AnimatorListener slideOutListener;
	Animator.AnimatorListener fadeInListener;
	Animator.AnimatorListener fadeOutListener;
	private View.OnClickListener saveClickListener;
	/**
	 * Message codes are cleared in groups: showCategory drops 4 and 5, loadItems drops 2 and 3,
	 * and release drops 2, 3, 4, 5 and 7, so pending work for a list does not land after that list
	 * has been replaced.
	 */
	Handler messageHandler;
	int topIndex;
	int catIndex;
	
	/**
	 * Stays null until setStatusCallback is called; the play paths check it before calling
	 * close().
	 */
	StatusCallback statusCallback;
	
	/**
	 * Every listener is built here with a reference to this launcher, so they exist before
	 * bindListeners, showCategory or loadItems attach them; the top list and IPTV genre list get
	 * two separate ListFocusChangeListener objects. The column counts start at 2, 2 and 3, all
	 * list indices at 0, and serverIndex at 1.
	 */
	public SubtitleVodPlayerLauncher(Context ctx) {
		level1Column = 2;
		level2Column = 2;
		level3Column = 3;
		slideInListener = new ShowControlsAnimationListener(this);
		slideOutListener = new HideControlsAnimationListener(this);
		fadeInListener = new PanelSwitchAnimationListener(this);
		fadeOutListener = new PanelStartAnimationListener(this);
		saveClickListener = new GenreAndPagingClickListener(this);
		messageHandler = new PlaybackHandler(this);
		topKeyListener = new TopKeyListener(this);
		fallbackKeyListener = new MenuKeyListener2(this);
		formKeyListener = new PlayerKeyListener(this);
		catKeyListener = new ListKeyListener2(this);
		recentKeyListener = new ListKeyNavListener(this);
		favoriteKeyListener = new ListKeyNavCopyListener(this);
		iptvItemKeyListener = new RightListKeyListener(this);
		vodItemKeyListener = new VodItemKeyListener(this);
		topItemClickListener = new TopItemClickListener(this);
		topItemSelectListener = new TopItemSelectListener(this);
		topFocusListener = new ListFocusChangeListener(this);
		iptvGenreClickListener = new SubItvItemClickListener(this);
		iptvGenreSelectListener = new SubItvItemSelectedListener(this);
		iptvGenreFocusListener = new ListFocusChangeListener(this);
		vodGenreClickListener = new SubVodItemClickListener(this);
		vodGenreSelectListener = new SubVodItemSelectedListener(this);
		vodGenreFocusListener = new GridFocusChangeListener(this);
		recentClickListener = new CategoryItemClickListener(this);
		recentSelectListener = new CategoryItemSelectedListener(this);
		recentFocusListener = new PanelFocusChangeListener(this);
		favoriteClickListener = new ChannelItemClickListener3(this);
		favoriteSelectListener = new ChannelItemSelectedListener3(this);
		favoriteFocusListener = new SearchFocusChangeListener(this);
		iptvItemClickListener = new EpisodeItemClickListener(this);
		iptvItemSelectListener = new EpisodeItemSelectedListener(this);
		iptvItemFocusListener = new ButtonFocusChangeListener(this);
		vodItemClickListener = new VodEpisodeItemClickListener(this);
		vodItemSelectListener = new VodEpisodeItemSelectedListener(this);
		vodItemFocusListener = new ControlFocusChangeListener(this);
		closeReceiver = new CloseReceiver();
		context = ctx;
		currentLevel = 0;
		iptvGenreIndex = 0;
		vodGenreIndex = 0;
		itemIndex = 0;
		vodItemIndex = 0;
		serverIndex = 1;
	}
	
	/**
	 * Empties buttonLayout, which createView assigns; called before createView this throws on the
	 * null field.
	 */
	void clearButtonLayout() {
		buttonLayout.removeAllViews();
	}
	
	void clearButtonViews() {
		buttonLayout.removeAllViews();
	}
	
	/**
	 * Passes canFocus true, so the server or genre panel is also made visible; the result is the
	 * position of the entry whose id equals refid, or 0.
	 */
	int showCategoryFocused(ContentType serviceType, String refid) {
		return showCategory(serviceType, refid, true);
	}
	
	/**
	 * animate() hands back the view's one property animator, so the listener and duration set here
	 * stay for the x animation started on the last line; a null listener removes any earlier one,
	 * and a duration of 0 moves the layout at once.
	 */
	private void animateMainLayoutX(float x, Animator.AnimatorListener listener, long duration) {
		mainLayout.animate().setListener(listener);
		mainLayout.animate().setDuration(duration);
		mainLayout.animate().x(x).start();
	}
	
	/**
	 * Same move as animateMainLayoutX but over 500 ms, reporting to the given listener when the
	 * animation ends.
	 */
	void slideMainLayout(float x, Animator.AnimatorListener listener) {
		animateMainLayoutX(x, listener, 500L);
	}
	
	// Shows the current and the following programme of the channel in the info panel.
	void updateEpgInfo(Channel channel) {
		// Returns without change unless the channel exists, the info layout has children and both
		// panel references are set; clearInfoLayout nulls the references, which turns this method
		// off until they are set again.
		if ((channel != null) && (infoLayout.getChildCount() != 0) && (infoPanel != null) && (infoView != null)) {
			if (channel.programs.size() != 0) {
				// Current time in whole seconds, the same unit as the programme start and end
				// strings; those strings go through Integer.parseInt, so a non-numeric value or
				// one beyond the int range throws NumberFormatException.
				long now = Calendar.getInstance().getTimeInMillis() / 1000L;
				long currentEnd = -1L;
				// Set first so the panel keeps this text when no entry of this channel covers the
				// current moment.
				infoPanel.setNowName("No Info");
				// First pass: takes the first entry of this channel that has started and not
				// ended, that is start <= now < end; entries for other channel ids in the list are
				// skipped.
				for (int i = 0; i < channel.programs.size(); i++) {
					EpgEntry program = (EpgEntry)channel.programs.get(i);
					if (channel.id.equals(program.channelId)) {
						long elapsed = now - Integer.parseInt(program.startTime);
						long remaining = Integer.parseInt(program.endTime) - now;
						if ((elapsed >= 0L) && (remaining > 0L)) {
							SimpleDateFormat format = new SimpleDateFormat("HH:mm");
							Date startDate = new Date(Integer.parseInt(program.startTime) * 1000L);
							Date stopDate = new Date(Integer.parseInt(program.endTime) * 1000L);
							long duration = (long) Integer.parseInt(program.endTime) - Integer.parseInt(program.startTime);
							// Percentage of the programme already shown. Example: start 1000, end
							// 4600, now 2800 gives duration 3600, elapsed 1800, (3600 - 1800) *
							// 100 / 3600 = 50, so progress is 100 - 50 = 50. A zero or negative
							// duration gives 0.
							int progress = duration > 0L ? 100 - (int) ((duration - elapsed) * 100L / duration) : 0;
							infoPanel.setNowTime(format.format(startDate), format.format(stopDate));
							infoPanel.setNowDesc(program.description);
							infoPanel.setNowName(program.title);
							infoPanel.setProgress(progress);
							// Kept so the second pass can pick the entry that begins exactly when
							// this one ends; it stays -1 when nothing is airing now.
							currentEnd = Integer.parseInt(program.endTime);
							break;
						}
					}
				}
				// Second pass finds the next programme: with a current one it needs an exact start
				// match, without one it takes the first entry still in the future, in list order
				// rather than time order.
				for (int i = 0; i < channel.programs.size(); i++) {
					EpgEntry program = (EpgEntry)channel.programs.get(i);
					if (channel.id.equals(program.channelId)) {
						if (currentEnd != -1L) {
							// next programme starts where the current one ends
							if (currentEnd == Integer.parseInt(program.startTime)) {
								SimpleDateFormat format = new SimpleDateFormat("HH:mm");
								Date startDate = new Date(Integer.parseInt(program.startTime) * 1000L);
								Date stopDate = new Date(Integer.parseInt(program.endTime) * 1000L);
								Integer.parseInt(program.endTime);
								Integer.parseInt(program.startTime);
								infoPanel.setNextTime(format.format(startDate), format.format(stopDate));
								String nextDescription = program.description;
								infoPanel.setNextName(program.title);
								return;
							}
						} else {
							// no current programme: take the first one still to come
							long untilStart = Integer.parseInt(program.startTime) - now;
							long untilStop = Integer.parseInt(program.endTime) - now;
							// The first future entry in list order wins, so an unsorted list can
							// show a later programme as next.
							if ((untilStart > 0L) && (untilStop > 0L)) {
								SimpleDateFormat format = new SimpleDateFormat("HH:mm");
								Date startDate = new Date(Integer.parseInt(program.startTime) * 1000L);
								Date stopDate = new Date(Integer.parseInt(program.endTime) * 1000L);
								Integer.parseInt(program.endTime);
								Integer.parseInt(program.startTime);
								infoPanel.setNextTime(format.format(startDate), format.format(stopDate));
								String nextDescription = program.description;
								infoPanel.setNextName(program.title);
								return;
							}
						}
					}
				}
				// Reached when no next programme matched; the next-programme fields of the panel
				// are left untouched.
				return;
			}
			// Only reached for a channel with an empty programme list, and uses a lower-case
			// spelling unlike the preset above.
			infoPanel.setNowName("no Info");
		}
	}
	
	/**
	 * Plays the entry at itemIndex from the launcher's own itemList or vodList, with serverIndex
	 * as the server. The itemIndex parameter hides the field of the same name, and the field is
	 * not changed. Nothing at all happens unless ChannelRegistry.containsText("END") is true, and
	 * service types outside the two groups below are ignored.
	 */
	void playSelectedItem(ContentType serviceType, int itemIndex, String genre) {
		if (ChannelRegistry.containsText("END")) {
			// Clears the menu background before any playback decision, so it is removed even when
			// the same item is only resumed.
			mainView.setBackground(null);
			if ((serviceType == ContentType.SUBITV) || (serviceType == ContentType.M3UFILE))
			{
				// If state is non-zero and the service type, item, genre and server all match,
				// playback is not restarted. Only the two internal engines get
				// statusCallback.close().
				if ((ChannelRegistry.getChannels().get(0).state != 0) &&
						(ChannelRegistry.getChannels().get(0).serviceType == serviceType) &&
						(ChannelRegistry.getChannels().get(0).itemId.equals(((Channel)itemList.get(itemIndex)).id)) &&
						(ChannelRegistry.getChannels().get(0).genreId.equals(genre)) &&
						(ChannelRegistry.getChannels().get(0).serverIndex == serverIndex))
				{
					if (((MediaConfig.loadPlayerOption(context) == PlayerEngine.INTERNAL) ||
							(MediaConfig.loadPlayerOption(context) == PlayerEngine.INTER_EXTERNAL)) && (statusCallback != null)) {
						statusCallback.close();
					}
				} else {
					// A different item: the running playback is stopped before the new one is
					// started.
					if (playerController != null)
					{
						playerController.stop();
					}
					// Publishes the full channel list before playback starts.
					ChannelListHolder.setList(itemList);
					// The channel name is both the title passed to the player and the name stored
					// in the registry.
					String videofileName = ((Channel)itemList.get(itemIndex)).name;
					// The three internal engines take the same steps: play without a subtitle,
					// then record the item with state 1. position is 1-based, so index 0
					// is stored as 1.
					if (MediaConfig.loadPlayerOption(context) == PlayerEngine.INTERNAL) {
						if (playerController != null) {
							playerController.play(videofileName, ((Channel)itemList.get(itemIndex)).url, null);
						}
						ChannelRegistry.getChannels().get(0).state = 1;
						ChannelRegistry.getChannels().get(0).serviceType = serviceType;
						ChannelRegistry.getChannels().get(0).itemId = ((Channel)itemList.get(itemIndex)).id;
						ChannelRegistry.getChannels().get(0).url = ((Channel)itemList.get(itemIndex)).url;
						ChannelRegistry.getChannels().get(0).name = videofileName;
						ChannelRegistry.getChannels().get(0).genreId = genre;
						ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
						ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
						// lock is compared to "LOCK" ignoring case. Any other value, the
						// empty string included, clears locked. A null lock throws.
						if(((Channel)itemList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
							ChannelRegistry.getChannels().get(0).locked = true;
						}else{
							ChannelRegistry.getChannels().get(0).locked = false;
						}
					} else if (MediaConfig.loadPlayerOption(context) == PlayerEngine.DAONPLAYER) {
						if (playerController != null) {
							playerController.play(videofileName, ((Channel)itemList.get(itemIndex)).url, null);
						}
						ChannelRegistry.getChannels().get(0).state = 1;
						ChannelRegistry.getChannels().get(0).serviceType = serviceType;
						ChannelRegistry.getChannels().get(0).itemId = ((Channel)itemList.get(itemIndex)).id;
						ChannelRegistry.getChannels().get(0).url = ((Channel)itemList.get(itemIndex)).url;
						ChannelRegistry.getChannels().get(0).name = videofileName;
						ChannelRegistry.getChannels().get(0).genreId = genre;
						ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
						ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
						if(((Channel)itemList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
							ChannelRegistry.getChannels().get(0).locked = true;
						}else{
							ChannelRegistry.getChannels().get(0).locked = false;
						}
					} else if (MediaConfig.loadPlayerOption(context) == PlayerEngine.INTER_EXTERNAL) {
						if (playerController != null) {
							playerController.play(videofileName, ((Channel)itemList.get(itemIndex)).url, null);
						}
						ChannelRegistry.getChannels().get(0).state = 1;
						ChannelRegistry.getChannels().get(0).serviceType = serviceType;
						ChannelRegistry.getChannels().get(0).itemId = ((Channel)itemList.get(itemIndex)).id;
						ChannelRegistry.getChannels().get(0).url = ((Channel)itemList.get(itemIndex)).url;
						ChannelRegistry.getChannels().get(0).name = videofileName;
						ChannelRegistry.getChannels().get(0).genreId = genre;
						ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
						ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
						if(((Channel)itemList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
							ChannelRegistry.getChannels().get(0).locked = true;
						}else{
							ChannelRegistry.getChannels().get(0).locked = false;
						}
					} else if ((MediaConfig.loadPlayerOption(context) == PlayerEngine.MXPLAYER) ||
							(MediaConfig.loadPlayerOption(context) == PlayerEngine.VLCPLAYER) ||
							(MediaConfig.loadPlayerOption(context) == PlayerEngine.OTHERSPLAYER))
					{
						// External players are recorded with state 0, so the same-item check
						// above never matches them and selecting the item again relaunches the
						// player. locked is not written on this path and keeps its earlier value.
						if (playerController != null) {
							playerController.playExternal(videofileName, ((Channel)itemList.get(itemIndex)).url);
						}
						ChannelRegistry.getChannels().get(0).state = 0;
						ChannelRegistry.getChannels().get(0).serviceType = serviceType;
						ChannelRegistry.getChannels().get(0).itemId = ((Channel)itemList.get(itemIndex)).id;
						ChannelRegistry.getChannels().get(0).url = ((Channel)itemList.get(itemIndex)).url;
						ChannelRegistry.getChannels().get(0).name = videofileName;
						ChannelRegistry.getChannels().get(0).genreId = genre;
						ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
						ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
					}
					// Runs after every engine branch, including when the player option matches
					// none of them and nothing was started or recorded in this call.
					ContentLoader.load(ChannelRegistry.getChannels().get(0), (Channel)itemList.get(itemIndex), null);
				}
			}
			else if ((serviceType == ContentType.SUBVOD) || (serviceType == ContentType.FREEVOD) || (serviceType == ContentType.FREEPRN))
			{
				// Same resume check as for channels, but the id comes from vodList, so the VOD and
				// channel paths only match entries recorded by their own kind.
				if ((ChannelRegistry.getChannels().get(0).state != 0) &&
						(ChannelRegistry.getChannels().get(0).serviceType == serviceType) &&
						(ChannelRegistry.getChannels().get(0).itemId.equals(((VodItem)vodList.get(itemIndex)).id)) &&
						(ChannelRegistry.getChannels().get(0).genreId.equals(genre)) &&
						(ChannelRegistry.getChannels().get(0).serverIndex == serverIndex))
				{
					if (((MediaConfig.loadPlayerOption(context) == PlayerEngine.INTERNAL) ||
							(MediaConfig.loadPlayerOption(context) == PlayerEngine.INTER_EXTERNAL)) && (statusCallback != null)) {
						statusCallback.close();
					}
				} else {
					if (playerController != null)
					{
						playerController.stop();
					}
					// Publishes the full video list before playback starts, mirroring setList on
					// the channel path.
					ChannelListHolder.setVodList(vodList);
					String videofileName;
					// For FREEVOD and FREEPRN an empty name falls back to the label: with label
					// "12 Title More" split on single spaces the name becomes "Title"; a label
					// with no space is used whole, and a double space yields an empty second word.
					if ((serviceType == ContentType.FREEVOD) || (serviceType == ContentType.FREEPRN)) {
						videofileName = ((VodItem)vodList.get(itemIndex)).name;
						if (videofileName.isEmpty()) {
							String[] key = ((VodItem)vodList.get(itemIndex)).label.split(" ");
							if (key.length > 1) {
								videofileName = key[1];
							} else {
								videofileName = ((VodItem)vodList.get(itemIndex)).label;
							}
						}
					} else {
						videofileName = ((VodItem)vodList.get(itemIndex)).name;
					}
					// Unlike the channel path, the video's subtitle is passed as the third
					// argument to play.
					if (MediaConfig.loadPlayerOption(context) == PlayerEngine.INTERNAL) {
						if (playerController != null) {
							playerController.play(videofileName, ((VodItem)vodList.get(itemIndex)).url, ((VodItem)vodList.get(itemIndex)).subtitle);
						}
						ChannelRegistry.getChannels().get(0).state = 1;
						ChannelRegistry.getChannels().get(0).serviceType = serviceType;
						ChannelRegistry.getChannels().get(0).itemId = ((VodItem)vodList.get(itemIndex)).id;
						ChannelRegistry.getChannels().get(0).url = ((VodItem)vodList.get(itemIndex)).url;
						ChannelRegistry.getChannels().get(0).name = videofileName;
						ChannelRegistry.getChannels().get(0).genreId = genre;
						ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
						ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
						ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
						if(((VodItem)vodList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
							ChannelRegistry.getChannels().get(0).locked = true;
						}else{
							ChannelRegistry.getChannels().get(0).locked = false;
						}
					} else if (MediaConfig.loadPlayerOption(context) == PlayerEngine.DAONPLAYER) {
						if (playerController != null) {
							playerController.play(videofileName, ((VodItem)vodList.get(itemIndex)).url, ((VodItem)vodList.get(itemIndex)).subtitle);
						}
						ChannelRegistry.getChannels().get(0).state = 1;
						ChannelRegistry.getChannels().get(0).serviceType = serviceType;
						ChannelRegistry.getChannels().get(0).itemId = ((VodItem)vodList.get(itemIndex)).id;
						ChannelRegistry.getChannels().get(0).url = ((VodItem)vodList.get(itemIndex)).url;
						ChannelRegistry.getChannels().get(0).name = videofileName;
						ChannelRegistry.getChannels().get(0).genreId = genre;
						ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
						ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
						ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
						if(((VodItem)vodList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
							ChannelRegistry.getChannels().get(0).locked = true;
						}else{
							ChannelRegistry.getChannels().get(0).locked = false;
						}
					} else if (MediaConfig.loadPlayerOption(context) == PlayerEngine.INTER_EXTERNAL) {
						if (playerController != null) {
							playerController.play(videofileName, ((VodItem)vodList.get(itemIndex)).url, ((VodItem)vodList.get(itemIndex)).subtitle);
						}
						ChannelRegistry.getChannels().get(0).state = 1;
						ChannelRegistry.getChannels().get(0).serviceType = serviceType;
						ChannelRegistry.getChannels().get(0).itemId = ((VodItem)vodList.get(itemIndex)).id;
						ChannelRegistry.getChannels().get(0).url = ((VodItem)vodList.get(itemIndex)).url;
						ChannelRegistry.getChannels().get(0).name = videofileName;
						ChannelRegistry.getChannels().get(0).genreId = genre;
						ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
						ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
						ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
						if(((VodItem)vodList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
							ChannelRegistry.getChannels().get(0).locked = true;
						}else{
							ChannelRegistry.getChannels().get(0).locked = false;
						}
					} else if ((MediaConfig.loadPlayerOption(context) == PlayerEngine.MXPLAYER) ||
							(MediaConfig.loadPlayerOption(context) == PlayerEngine.VLCPLAYER) ||
							(MediaConfig.loadPlayerOption(context) == PlayerEngine.OTHERSPLAYER))
					{
						// External engines get no subtitle argument and the entry is recorded with
						// state 0, so choosing the same video again starts it once more.
						if (playerController != null) {
							playerController.playExternal(videofileName, ((VodItem)vodList.get(itemIndex)).url);
						}
						ChannelRegistry.getChannels().get(0).state = 0;
						ChannelRegistry.getChannels().get(0).serviceType = serviceType;
						ChannelRegistry.getChannels().get(0).itemId = ((VodItem)vodList.get(itemIndex)).id;
						ChannelRegistry.getChannels().get(0).url = ((VodItem)vodList.get(itemIndex)).url;
						ChannelRegistry.getChannels().get(0).name = videofileName;
						ChannelRegistry.getChannels().get(0).genreId = genre;
						ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
						ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
						ChannelRegistry.getChannels().get(0).serverIndex = serverIndex;
					}
					// Records the played video in ContentLoader; the channel argument is null on
					// this path.
					ContentLoader.load(ChannelRegistry.getChannels().get(0), null, (VodItem)vodList.get(itemIndex));
				}
			}
		}
	}
	
	/**
	 * Like playSelectedItem but takes the server index as current and the lists as arguments; the
	 * vodList parameter hides the field. It skips the containsText check and the background
	 * change, and does not publish any list to ChannelListHolder. For the same live item it
	 * returns at once without closing the status callback.
	 */
	public final void playItemWithGenre(ContentType serviceType, int current, List xNetList, List vodList, int itemIndex, String genre) {
		String videofile = null;
		String videofileName = null;
		if ((serviceType == ContentType.SUBITV) || (serviceType == ContentType.M3UFILE))
		{
			if ((ChannelRegistry.getChannels().get(0).state != 0) &&
					(ChannelRegistry.getChannels().get(0).serviceType == serviceType) &&
					(ChannelRegistry.getChannels().get(0).itemId.equals(((Channel)xNetList.get(itemIndex)).id)) &&
					(ChannelRegistry.getChannels().get(0).genreId.equals(genre)) &&
					(ChannelRegistry.getChannels().get(0).serverIndex == current))
				{
					return;
				}
			// The previous playback is stopped only after the same-item check, so a repeat
			// selection leaves the running stream alone.
			if (playerController != null)
			{
				playerController.stop();
			}
			// Both service types take the url field of the channel unchanged.
			if (serviceType == ContentType.M3UFILE) {
				videofile = ((Channel)xNetList.get(itemIndex)).url;
			} else {
				videofile = ((Channel)xNetList.get(itemIndex)).url;
			}
			videofileName = ((Channel)xNetList.get(itemIndex)).name;
			if (MediaConfig.loadPlayerOption( context) == PlayerEngine.INTERNAL) 
			{
				if (playerController != null) {
					playerController.play(videofileName, videofile, null);
				}
				ChannelRegistry.getChannels().get(0).state = 1;
				ChannelRegistry.getChannels().get(0).serviceType = serviceType;
				ChannelRegistry.getChannels().get(0).itemId = ((Channel)xNetList.get(itemIndex)).id;
				ChannelRegistry.getChannels().get(0).url = videofile;
				ChannelRegistry.getChannels().get(0).name = videofileName;
				ChannelRegistry.getChannels().get(0).genreId = genre;
				ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
				ChannelRegistry.getChannels().get(0).serverIndex = current;
				if(((Channel)xNetList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
					ChannelRegistry.getChannels().get(0).locked = true;
				}else{
					ChannelRegistry.getChannels().get(0).locked = false;
				}
			} else if (MediaConfig.loadPlayerOption( context) == PlayerEngine.DAONPLAYER) {
				if (playerController != null) {
					playerController.play(videofileName, videofile, null);
				}
				ChannelRegistry.getChannels().get(0).state = 1;
				ChannelRegistry.getChannels().get(0).serviceType = serviceType;
				ChannelRegistry.getChannels().get(0).itemId = ((Channel)xNetList.get(itemIndex)).id;
				ChannelRegistry.getChannels().get(0).url = videofile;
				ChannelRegistry.getChannels().get(0).name = videofileName;
				ChannelRegistry.getChannels().get(0).genreId = genre;
				ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
				ChannelRegistry.getChannels().get(0).serverIndex = current;
				if(((Channel)xNetList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
					ChannelRegistry.getChannels().get(0).locked = true;
				}else{
					ChannelRegistry.getChannels().get(0).locked = false;
				}
			} else if (MediaConfig.loadPlayerOption( context) == PlayerEngine.INTER_EXTERNAL) {
				if (playerController != null) {
					playerController.play(videofileName, videofile, null);
				}
				ChannelRegistry.getChannels().get(0).state = 1;
				ChannelRegistry.getChannels().get(0).serviceType = serviceType;
				ChannelRegistry.getChannels().get(0).itemId = ((Channel)xNetList.get(itemIndex)).id;
				ChannelRegistry.getChannels().get(0).url = videofile;
				ChannelRegistry.getChannels().get(0).name = videofileName;
				ChannelRegistry.getChannels().get(0).genreId = genre;
				ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
				ChannelRegistry.getChannels().get(0).serverIndex = current;
				if(((Channel)xNetList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
					ChannelRegistry.getChannels().get(0).locked = true;
				}else{
					ChannelRegistry.getChannels().get(0).locked = false;
				}
			} else if ((MediaConfig.loadPlayerOption( context) == PlayerEngine.MXPLAYER) || 
					(MediaConfig.loadPlayerOption( context) == PlayerEngine.VLCPLAYER) || 
					(MediaConfig.loadPlayerOption( context) == PlayerEngine.OTHERSPLAYER))
			{
				if (playerController != null) {
					playerController.playExternal(videofileName, videofile);
				}
				ChannelRegistry.getChannels().get(0).state = 0;
				ChannelRegistry.getChannels().get(0).serviceType = serviceType;
				ChannelRegistry.getChannels().get(0).itemId = ((Channel)xNetList.get(itemIndex)).id;
				ChannelRegistry.getChannels().get(0).url = videofile;
				ChannelRegistry.getChannels().get(0).name = videofileName;
				ChannelRegistry.getChannels().get(0).genreId = genre;
				ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
				ChannelRegistry.getChannels().get(0).serverIndex = current;
			}
			// Records the channel in ContentLoader after the engine branch, with null for the
			// video argument.
			ContentLoader.load(ChannelRegistry.getChannels().get(0), (Channel)xNetList.get(itemIndex), null);
		}
		else if ((serviceType == ContentType.SUBVOD) || (serviceType == ContentType.FREEVOD) || (serviceType == ContentType.FREEPRN))
		{
			// This is the negation of the same-item check used for IPTV. Playback restarts when
			// state, service type, id, genre or server differs.
			if ((ChannelRegistry.getChannels().get(0).state == 0) ||
					(ChannelRegistry.getChannels().get(0).serviceType != serviceType) ||
					(!ChannelRegistry.getChannels().get(0).itemId.equals(((VodItem)vodList.get(itemIndex)).id)) ||
					(!ChannelRegistry.getChannels().get(0).genreId.equals(genre)) ||
					(ChannelRegistry.getChannels().get(0).serverIndex != current))
			{
				if (playerController != null)
				{
					playerController.stop();
				}
				// For videos, videofile only holds the raw name to test for emptiness; the url
				// handed to the player comes from the list entry.
				if ((serviceType == ContentType.FREEVOD) || (serviceType == ContentType.FREEPRN)) {
    				videofile = ((VodItem)vodList.get(itemIndex)).name;
    				if (videofile.isEmpty()) {
    					String[] key = ((VodItem)vodList.get(itemIndex)).label.split(" ");
    					if (key.length > 1) {
    						videofileName = key[1];
    					} else {
    						videofileName = ((VodItem)vodList.get(itemIndex)).label;
    					}
    				} else {
    					videofileName = ((VodItem)vodList.get(itemIndex)).name;
    				}
    			} else {
    				videofileName = ((VodItem)vodList.get(itemIndex)).name;
    			}
				// Internal, DAONPLAYER and INTER_EXTERNAL engines run the same steps: play with
				// the subtitle, then record state 1 and the lock flag.
				if (MediaConfig.loadPlayerOption(context) == PlayerEngine.INTERNAL) {
					if (playerController != null) {
						playerController.play(videofileName, ((VodItem)vodList.get(itemIndex)).url, ((VodItem)vodList.get(itemIndex)).subtitle);
					}
					ChannelRegistry.getChannels().get(0).state = 1;
					ChannelRegistry.getChannels().get(0).serviceType = serviceType;
					ChannelRegistry.getChannels().get(0).itemId = ((VodItem)vodList.get(itemIndex)).id;
					ChannelRegistry.getChannels().get(0).url = ((VodItem)vodList.get(itemIndex)).url;
					ChannelRegistry.getChannels().get(0).name = videofileName;
					ChannelRegistry.getChannels().get(0).genreId = genre;
					ChannelRegistry.getChannels().get(0).serverIndex = current;
					ChannelRegistry.getChannels().get(0).position = (itemIndex + 1);
					if(((VodItem)vodList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
						ChannelRegistry.getChannels().get(0).locked = true;
					}else{
						ChannelRegistry.getChannels().get(0).locked = false;
					}
				} else if (MediaConfig.loadPlayerOption(context) == PlayerEngine.DAONPLAYER) {
					if (playerController != null) {
						playerController.play(videofileName, ((VodItem)vodList.get(itemIndex)).url, ((VodItem)vodList.get(itemIndex)).subtitle);
					}
					ChannelRegistry.getChannels().get(0).state = 1;
					ChannelRegistry.getChannels().get(0).serviceType = serviceType;
					ChannelRegistry.getChannels().get(0).itemId = ((VodItem)vodList.get(itemIndex)).id;
					ChannelRegistry.getChannels().get(0).url = ((VodItem)vodList.get(itemIndex)).url;
					ChannelRegistry.getChannels().get(0).name = videofileName;
					ChannelRegistry.getChannels().get(0).genreId = genre;
					ChannelRegistry.getChannels().get(0).serverIndex = current;
					ChannelRegistry.getChannels().get(0).position = (itemIndex + 1);
					if(((VodItem)vodList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
						ChannelRegistry.getChannels().get(0).locked = true;
					}else{
						ChannelRegistry.getChannels().get(0).locked = false;
					}
				} else if (MediaConfig.loadPlayerOption(context) == PlayerEngine.INTER_EXTERNAL) {
					if (playerController != null) {
						playerController.play(videofileName, ((VodItem)vodList.get(itemIndex)).url, ((VodItem)vodList.get(itemIndex)).subtitle);
					}
					ChannelRegistry.getChannels().get(0).state = 1;
					ChannelRegistry.getChannels().get(0).serviceType = serviceType;
					ChannelRegistry.getChannels().get(0).itemId = ((VodItem)vodList.get(itemIndex)).id;
					ChannelRegistry.getChannels().get(0).url = ((VodItem)vodList.get(itemIndex)).url;
					ChannelRegistry.getChannels().get(0).name = videofileName;
					ChannelRegistry.getChannels().get(0).genreId = genre;
					ChannelRegistry.getChannels().get(0).serverIndex = current;
					ChannelRegistry.getChannels().get(0).position = (itemIndex + 1);
					if(((VodItem)vodList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
						ChannelRegistry.getChannels().get(0).locked = true;
					}else{
						ChannelRegistry.getChannels().get(0).locked = false;
					}
				} else if ((MediaConfig.loadPlayerOption( context) == PlayerEngine.MXPLAYER) || 
						(MediaConfig.loadPlayerOption(context) == PlayerEngine.VLCPLAYER) || 
						(MediaConfig.loadPlayerOption(context) == PlayerEngine.OTHERSPLAYER)) 
				{
					// External engines record state 0, so the restart check at the top of this
					// branch always passes for an item they played.
					if (playerController != null) {
						playerController.playExternal(videofileName, ((VodItem)vodList.get(itemIndex)).url);
					}
					ChannelRegistry.getChannels().get(0).state = 0;
					ChannelRegistry.getChannels().get(0).serviceType = serviceType;
					ChannelRegistry.getChannels().get(0).itemId = ((VodItem)vodList.get(itemIndex)).id;
					ChannelRegistry.getChannels().get(0).url = ((VodItem)vodList.get(itemIndex)).url;
					ChannelRegistry.getChannels().get(0).name = videofileName;
					ChannelRegistry.getChannels().get(0).genreId = genre;
					ChannelRegistry.getChannels().get(0).serverIndex = current;
					ChannelRegistry.getChannels().get(0).position = (itemIndex + 1);
				}
				// Records the played video in ContentLoader; the channel argument is null on this
				// path.
				ContentLoader.load(ChannelRegistry.getChannels().get(0), null, (VodItem)vodList.get(itemIndex));
			}
		}
	}
	
	/**
	 * Channel-only variant of playItemWithGenre; any other service type does nothing. An unchanged
	 * live item returns without stopping or restarting.
	 */
	public final void playItem(ContentType serviceType, int current, List xNetList, int itemIndex, String genre) {
		String videofile = null;
		String videofileName = null;
		if ((serviceType == ContentType.SUBITV) || (serviceType == ContentType.M3UFILE))
		{
			if ((ChannelRegistry.getChannels().get(0).state != 0) &&
					(ChannelRegistry.getChannels().get(0).serviceType == serviceType) &&
					(ChannelRegistry.getChannels().get(0).itemId.equals(((Channel)xNetList.get(itemIndex)).id)) &&
					(ChannelRegistry.getChannels().get(0).genreId.equals(genre)) &&
					(ChannelRegistry.getChannels().get(0).serverIndex == current))
				{
					return;
				}
			if (playerController != null)
			{
				playerController.stop();
			}
			// Publishes the launcher's itemList field, not the xNetList argument that the item is
			// read from.
			ChannelListHolder.setList(itemList);
			if (serviceType == ContentType.M3UFILE) {
				videofile = ((Channel)xNetList.get(itemIndex)).url;
			} else {
				videofile = ((Channel)xNetList.get(itemIndex)).url;
			}
			videofileName = ((Channel)xNetList.get(itemIndex)).name;
			if (MediaConfig.loadPlayerOption( context) == PlayerEngine.INTERNAL) 
			{
				if (playerController != null) {
					playerController.play(videofileName, videofile, null);
				}
				ChannelRegistry.getChannels().get(0).state = 1;
				ChannelRegistry.getChannels().get(0).serviceType = serviceType;
				ChannelRegistry.getChannels().get(0).itemId = ((Channel)xNetList.get(itemIndex)).id;
				ChannelRegistry.getChannels().get(0).url = videofile;
				ChannelRegistry.getChannels().get(0).name = videofileName;
				ChannelRegistry.getChannels().get(0).genreId = genre;
				ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
				ChannelRegistry.getChannels().get(0).serverIndex = current;
				if(((Channel)xNetList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
					ChannelRegistry.getChannels().get(0).locked = true;
				}else{
					ChannelRegistry.getChannels().get(0).locked = false;
				}
			} else if (MediaConfig.loadPlayerOption( context) == PlayerEngine.DAONPLAYER) {
				if (playerController != null) {
					playerController.play(videofileName, videofile, null);
				}
				ChannelRegistry.getChannels().get(0).state = 1;
				ChannelRegistry.getChannels().get(0).serviceType = serviceType;
				ChannelRegistry.getChannels().get(0).itemId = ((Channel)xNetList.get(itemIndex)).id;
				ChannelRegistry.getChannels().get(0).url = videofile;
				ChannelRegistry.getChannels().get(0).name = videofileName;
				ChannelRegistry.getChannels().get(0).genreId = genre;
				ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
				ChannelRegistry.getChannels().get(0).serverIndex = current;
				if(((Channel)xNetList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
					ChannelRegistry.getChannels().get(0).locked = true;
				}else{
					ChannelRegistry.getChannels().get(0).locked = false;
				}
			} else if (MediaConfig.loadPlayerOption( context) == PlayerEngine.INTER_EXTERNAL) {
				if (playerController != null) {
					playerController.play(videofileName, videofile, null);
				}
				ChannelRegistry.getChannels().get(0).state = 1;
				ChannelRegistry.getChannels().get(0).serviceType = serviceType;
				ChannelRegistry.getChannels().get(0).itemId = ((Channel)xNetList.get(itemIndex)).id;
				ChannelRegistry.getChannels().get(0).url = videofile;
				ChannelRegistry.getChannels().get(0).name = videofileName;
				ChannelRegistry.getChannels().get(0).genreId = genre;
				ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
				ChannelRegistry.getChannels().get(0).serverIndex = current;
				if(((Channel)xNetList.get(itemIndex)).lock.toUpperCase().equals("LOCK")){
					ChannelRegistry.getChannels().get(0).locked = true;
				}else{
					ChannelRegistry.getChannels().get(0).locked = false;
				}
			} else if ((MediaConfig.loadPlayerOption( context) == PlayerEngine.MXPLAYER) || 
					(MediaConfig.loadPlayerOption( context) == PlayerEngine.VLCPLAYER) || 
					(MediaConfig.loadPlayerOption( context) == PlayerEngine.OTHERSPLAYER))
			{
				if (playerController != null) {
					playerController.playExternal(videofileName, videofile);
				}
				ChannelRegistry.getChannels().get(0).state = 0;
				ChannelRegistry.getChannels().get(0).serviceType = serviceType;
				ChannelRegistry.getChannels().get(0).itemId = ((Channel)xNetList.get(itemIndex)).id;
				ChannelRegistry.getChannels().get(0).url = videofile;
				ChannelRegistry.getChannels().get(0).name = videofileName;
				ChannelRegistry.getChannels().get(0).genreId = genre;
				ChannelRegistry.getChannels().get(0).position = itemIndex + 1;
				ChannelRegistry.getChannels().get(0).serverIndex = current;
			}
			// Records the played channel in ContentLoader with null for the video argument; this
			// runs for any player option, even one none of the branches handle.
			ContentLoader.load(ChannelRegistry.getChannels().get(0), (Channel)xNetList.get(itemIndex), null);
		}
	}
	
	/**
	 * Attaches the top menu listeners and one shared key listener to the four form fields;
	 * listeners for the middle and right lists are attached by showCategory and loadItems instead,
	 * because they depend on the content type shown.
	 */
	private void bindListeners() {
		topListView.setOnItemClickListener(topItemClickListener);
		topListView.setOnItemSelectedListener(topItemSelectListener);
		topListView.setOnFocusChangeListener(topFocusListener);
		topListView.setOnKeyListener(topKeyListener);
		autoLoginCheck.setOnKeyListener(formKeyListener);
		userField.setOnKeyListener(formKeyListener);
		passwordField.setOnKeyListener(formKeyListener);
		urlField.setOnKeyListener(formKeyListener);
	}
	
	/**
	 * Fills the middle column for one content type and returns the position of the entry whose id
	 * equals refid, 0 when refid is null or unmatched; with duplicate ids the last match wins.
	 * SUBSERVER, SUBRECENT and SUBFAVORITE always return 0. For any other type only the buttons
	 * and messages 4 and 5 are cleared.
	 */
	private int showCategory(ContentType serviceType, String refid, boolean canFocus) {
		int selectedPos = 0;
		buttonLayout.removeAllViews();
		messageHandler.removeMessages(4);
		messageHandler.removeMessages(5);
		if( serviceType == ContentType.SUBSERVER)
		{
			titleText.setText("SERVER");
			if (canFocus) {
				catServerLayout.setVisibility(LinearLayout.VISIBLE);
				catLayout.setVisibility(LinearLayout.INVISIBLE);
			}
			// The server list object is built before the static getServers call and then dropped.
			new StalkerServerList(context);
			List vctVodServer = StalkerServerList.getServers();
			// Falls back to the stored preferences when there is no server list or serverIndex is
			// past its end; since serverIndex starts at 1, a list holding a single server also
			// takes this branch.
			if ((vctVodServer == null) || (serverIndex >= vctVodServer.size())) 
			{
				String xnetUrl = PreferenceStore.getString(context, "XNETURL", "");
				urlField.setText(xnetUrl);
				xnetUrl = PreferenceStore.getString(context, "XNETEXPIRE", "");
				// An empty stored expiry still shows the bare label, so no stale text from another
				// server remains.
				if (!xnetUrl.isEmpty()) {
					expireText.setText("EXPIRE : " + xnetUrl);
				} else {
					expireText.setText("EXPIRE : ");
				}
				macText.setText("MAC : " + NetworkUtils.getMacAddress( context, true));
				xnetUrl = PreferenceStore.getString(context, "XNETUSER", "");
				userField.setText(xnetUrl);
				xnetUrl = PreferenceStore.getString(context, "XNETPWD", "");
				passwordField.setText(xnetUrl);
			} else {
				// EXPIRE wins when extra is set, STATUS is shown from aux otherwise, and with both
				// empty expireText keeps whatever text it had before.
				if (!((ServerEntry2)vctVodServer.get(serverIndex)).extra.isEmpty()) {
					expireText.setText("EXPIRE : " + ((ServerEntry2)vctVodServer.get(serverIndex)).extra);
				} else if (!((ServerEntry2)vctVodServer.get(serverIndex)).aux.isEmpty()) {
					expireText.setText("STATUS : " + ((ServerEntry2)vctVodServer.get(serverIndex)).aux);
				}
				macText.setText("MAC : " + NetworkUtils.getMacAddress( context, true));
				urlField.setText(((ServerEntry2)vctVodServer.get(serverIndex)).portalUrl);
				userField.setText(((ServerEntry2)vctVodServer.get(serverIndex)).user);
				passwordField.setText(((ServerEntry2)vctVodServer.get(serverIndex)).password);
			}
			// The stored checkbox state decides whether the user and password row is visible and
			// editable, matching the listener attached next.
			boolean isChecked = PreferenceStore.getBoolean( context, "XNETSUBCHECKBOX");
			autoLoginCheck.setChecked(isChecked);
			LinearLayout userLayout = (LinearLayout)mainView.findViewById(R.id.usercheck);
			// New listener objects are made on every call, replacing those from earlier calls.
			autoLoginCheck.setOnCheckedChangeListener(new SubCheckboxListener(this));
			saveButtonLayout.setOnClickListener(new LoginClickListener(this));
			if (isChecked) {
				userLayout.setVisibility(LinearLayout.VISIBLE);
				userField.setEnabled(true);
				passwordField.setEnabled(true);
			} else {
				userLayout.setVisibility(LinearLayout.INVISIBLE);
				userField.setEnabled(false);
				passwordField.setEnabled(false);
			}
		}
		else if( serviceType == ContentType.SUBITVGENRES ) {
			Log.d("xNetMain"," =========== TypeDef.NOWSHOWSTREAMTYPE.SUBITVGENRES ============");
			titleText.setText("IPTV");
			if (canFocus) {
				catServerLayout.setVisibility(LinearLayout.INVISIBLE);
				catLayout.setVisibility(LinearLayout.VISIBLE);
			}
			genreList = Catalog.getItvGenres( serverIndex);
			// First pass zeroes each genre's flag and finds the refid position among the genres.
			for(int i = 0; i < genreList.size(); i++) {
				((StreamFolder) genreList.get(i)).flag = 0;
				if((refid != null) && (refid.equals(((StreamFolder) genreList.get(i)).id))) {
					selectedPos = i;
				}
			}
			// Second pass sets each flag to the number of channels in that genre, so the flag
			// holds a count when the adapter is built.
			for(int i = 0; i < genreList.size(); i++) {
				((StreamFolder) genreList.get(i)).flag = Catalog.getChannelsByGenre(((StreamFolder) genreList.get(i)).id).size();
			}
			GenreAdapter catAdapter = new GenreAdapter( context, genreList);
			catListView.setAdapter(catAdapter);
			catListView.setOnItemClickListener(iptvGenreClickListener);
			catListView.setOnItemSelectedListener(iptvGenreSelectListener);
			catListView.setOnFocusChangeListener(iptvGenreFocusListener);
			catListView.setOnKeyListener(catKeyListener);
		} else if( serviceType == ContentType.SUBVODGENRES) {
			Log.d("xNetMain"," =========== TypeDef.NOWSHOWSTREAMTYPE.SUBVODGENRES ============");
			titleText.setText("VOD");
			if (canFocus) {
				catServerLayout.setVisibility(LinearLayout.INVISIBLE);
				catLayout.setVisibility(LinearLayout.VISIBLE);
			}
			// Both lists come from the same server; vodGenreList must be set here before loadItems
			// can name a VOD genre.
			vodGenreList = Catalog.getVodGenres( serverIndex);
			vodCategoryList = Catalog.getVodCategories( serverIndex);
			Log.d("xNetMain"," =========== mvodGenresInfo size : " + vodGenreList.size());
			Log.d("xNetMain"," =========== mvodCategoryInfo size : " + vodCategoryList.size());
			for(int i = 0; i < vodGenreList.size(); i++) {
				((StreamFolder)vodGenreList.get(i)).flag = 0;
				if((refid != null) && (refid.equals(((StreamFolder)vodGenreList.get(i)).id))) {
					selectedPos = i;
				}
			}
			// As for IPTV, each VOD genre's flag ends up holding the number of videos in it.
			for(int i = 0; i < vodGenreList.size(); i++) {
				((StreamFolder)vodGenreList.get(i)).flag = Catalog.getVodsByGenre(((StreamFolder)vodGenreList.get(i)).id).size();
			}
			GenreAdapter catAdapter = new GenreAdapter( context, vodGenreList);
			catListView.setAdapter(catAdapter);
			catListView.setOnItemClickListener(vodGenreClickListener);
			catListView.setOnItemSelectedListener(vodGenreSelectListener);
			catListView.setOnFocusChangeListener(vodGenreFocusListener);
			catListView.setOnKeyListener(catKeyListener);
		} else if (serviceType == ContentType.SUBRECENT) {
			Log.d("xNetMain"," =========== TypeDef.NOWSHOWSTREAMTYPE.SUBVODGENRES ============");
			titleText.setText("RECENT");
			if (canFocus) {
				catServerLayout.setVisibility(LinearLayout.INVISIBLE);
				catLayout.setVisibility(LinearLayout.VISIBLE);
			}
			// refid is not used for this view, so the method returns 0 and the list starts at its
			// first row.
			recentList = ContentLoader.getRecentList();
			Log.d("xNetMain"," =========== mvodGenresInfo size : " + recentList.size());
			RecentChannelAdapter catAdapter = new RecentChannelAdapter(context, recentList);
			catListView.setAdapter(catAdapter);
			catListView.setOnItemClickListener(recentClickListener);
			catListView.setOnItemSelectedListener(recentSelectListener);
			catListView.setOnFocusChangeListener(recentFocusListener);
			catListView.setOnKeyListener(recentKeyListener);
		} else if (serviceType == ContentType.SUBFAVORITE) {
			Log.d("xNetMain"," =========== TypeDef.NOWSHOWSTREAMTYPE.SUBVODGENRES ============");
			titleText.setText("FAVORITE");
			if (canFocus) {
				catServerLayout.setVisibility(LinearLayout.INVISIBLE);
				catLayout.setVisibility(LinearLayout.VISIBLE);
			}
			// refid is not used here either; the favourites are reloaded from the store on each
			// call.
			favoriteList = FavoriteStore.getFavorites();
			Log.d("xNetMain"," =========== mvodGenresInfo size : " + favoriteList.size());
			FavChannelAdapter catAdapter = new FavChannelAdapter(context, favoriteList);
			catListView.setAdapter(catAdapter);
			catListView.setOnItemClickListener(favoriteClickListener);
			catListView.setOnItemSelectedListener(favoriteSelectListener);
			catListView.setOnFocusChangeListener(favoriteFocusListener);
			catListView.setOnKeyListener(favoriteKeyListener);
		}
		return selectedPos;
	}
	
	/**
	 * Fills the right column with the channels or videos of genre agid, where "*" means every item
	 * on the current server, and returns the position of refid in that list, 0 when absent. A null
	 * agid returns 0 before any message is cleared; other service types only clear messages 2 and
	 * 3.
	 */
	final int loadItems(ContentType serviceType, String refid, String agid) {
		int selectedPos = 0;
		if (agid == null) {
			Log.d("xNetMain"," =========== genreaid is NULL ============");
			return 0;
		}
		messageHandler.removeMessages(2);
		messageHandler.removeMessages(3);
		if (serviceType == ContentType.SUBITV) { 
			Log.d("xNetMain"," =========== TypeDef.NOWSHOWSTREAMTYPE.SUBITV ============");
			titleText.setText("IPTV");
			// The genre list is read again here, so the IPTV path does not depend on showCategory
			// having run first.
			genreList = Catalog.getItvGenres( serverIndex);
			if(itemList != null) {
				itemList.clear();
			}
			itemList = new ArrayList();		
			List storedList = Catalog.getChannelList( serverIndex);
			// "*" copies the whole server list and leaves the plain IPTV title.
			if(agid.equals("*")) {
				titleText.setText("IPTV");
				itemList.addAll(storedList);
				for(int i = 0; i < itemList.size(); i++) {
					if((refid != null) && (refid.equals(((Channel)itemList.get(i)).id))) {
						selectedPos = i;
					}
				}
			} else {
				// Puts the genre name in the title; an unknown agid keeps the plain "IPTV" title
				// while still asking for that genre's channels.
				for(int i = 0; i < genreList.size(); i++) {
					if(agid.equals(((StreamFolder)genreList.get(i)).id)) {
						String genreIndicator = ((StreamFolder)genreList.get(i)).name;
						titleText.setText("IPTV (" + genreIndicator + ")");
						break;
					}
				}
				// Genre lookups take only the genre id, not serverIndex, unlike the "*" path.
				itemList.addAll(Catalog.getChannelsByGenre(agid));
				for(int i = 0; i < itemList.size(); i++) {
					if((refid != null) && (refid.equals(((Channel)itemList.get(i)).id))) {
						selectedPos = i;
					}
				}
				itemList.size();
			}
			// The list is only made visible when it has entries; an empty result keeps the earlier
			// visibility.
			if(itemList.size() != 0) {
				itemListView.setVisibility(ListView.VISIBLE);
			}
			itemAdapter = new ChannelAdapter( context, itemList);
			itemListView.setAdapter(itemAdapter);
			itemListView.setOnItemClickListener(iptvItemClickListener);
			itemListView.setOnItemSelectedListener(iptvItemSelectListener);
			itemListView.setOnFocusChangeListener(iptvItemFocusListener);
			itemListView.setOnKeyListener(iptvItemKeyListener);
		} else if (serviceType == ContentType.SUBVOD) {
			Log.d("xNetMain"," =========== TypeDef.NOWSHOWSTREAMTYPE.SUBVOD ============");
			titleText.setText("VOD");
			if(vodList != null) {
				vodList.clear();
			}
			vodList = new ArrayList();
			List storedList = Catalog.getVodList( serverIndex);				
			// "*" copies every video of the current server and sets the title to "VOD (ALL)".
			if(agid.equals("*")){
				titleText.setText("VOD (ALL)");
				vodList.addAll(storedList);
				for(int i = 0; i < vodList.size(); i++) {
					if((refid != null) && (refid.equals(((VodItem)vodList.get(i)).id))) {
						selectedPos = i;
					}
				}
			} else {
				// Needs vodGenreList from an earlier SUBVODGENRES showCategory call, otherwise the
				// field is null here and this throws.
				for(int j = 0; j < vodGenreList.size(); j++){
					if(agid.equals(((StreamFolder)vodGenreList.get(j)).id)) {
						String genreIndicator = ((StreamFolder)vodGenreList.get(j)).name;
						titleText.setText("VOD (" + genreIndicator + ")");
						break;
					}
				}
				vodList.addAll(Catalog.getVodsByGenre(agid));
				for(int i = 0; i < vodList.size(); i++) {
					if((refid != null) && (refid.equals(((VodItem)vodList.get(i)).id))) {
						selectedPos = i;
					}
				}
			}
			// As on the IPTV path, an empty list does not change the visibility.
			if(vodList.size() != 0){
				itemListView.setVisibility(ListView.VISIBLE);
			}
			vodAdapter = new VodListAdapter( context, vodList);
			itemListView.setAdapter(vodAdapter);
			itemListView.setOnItemClickListener(vodItemClickListener);
			itemListView.setOnItemSelectedListener(vodItemSelectListener);
			itemListView.setOnFocusChangeListener(vodItemFocusListener);
			itemListView.setOnKeyListener(vodItemKeyListener);
		}
		return selectedPos;
	}
	
	public final View createView() {
		int index = 0;
		// Inflates a fresh layout each call; every view field below points into this new tree, so
		// views from an earlier call are no longer updated.
		mainView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.stalker_main_view, null);
		List flist = ChannelRegistry.getChannels();
		// Reads the first registry entry, so the registry must hold at least one entry before the
		// view is built.
		ChannelInfo fchannel = ((ChannelInfo)flist.get(index));
		// With nothing recorded as playing internally, the background resource is cleared.
		if (fchannel.state == 0)
	    {
			mainView.setBackgroundResource(0);
	    }
		LinearLayout titleLayout = (LinearLayout)mainView.findViewById(R.id.titlelayout);
		titleLayout.setBackgroundResource(R.drawable.menu_top_quasar);
		mainLayout = (LinearLayout)mainView.findViewById(R.id.mainlayout);
		TextView titleLabel = (TextView)mainView.findViewById(R.id.title_server);
		titleLabel.setText( context.getResources().getString(R.string.subsever));
		titleText = (TextView)mainView.findViewById(R.id.title_where);
		topLayout = (LinearLayout)mainView.findViewById(R.id.toplayout);
		catLayout = (LinearLayout)mainView.findViewById(R.id.catlayout);
		catServerLayout = (LinearLayout)mainView.findViewById(R.id.catserverlayout);
		itemLayout = (LinearLayout)mainView.findViewById(R.id.itemlayout);
		buttonLayout = (LinearLayout)mainView.findViewById(R.id.buttonlayout);
		infoLayout = (LinearLayout)mainView.findViewById(R.id.infolayout);
		urlField = (EditText)mainView.findViewById(R.id.editUrl);
		expireText = (TextView)mainView.findViewById(R.id.expire);
		macText = (TextView)mainView.findViewById(R.id.macadd);
		autoLoginCheck = (CheckBox)mainView.findViewById(R.id.checkBox1);
		userField = (EditText)mainView.findViewById(R.id.editUser);
		passwordField = (EditText)mainView.findViewById(R.id.editpwd);
		saveButtonLayout = (LinearLayout)mainView.findViewById(R.id.btn_save);
		interval0Layout = (LinearLayout)mainView.findViewById(R.id.interval0);
		interval1Layout = (LinearLayout)mainView.findViewById(R.id.interval1);
		serverImage = (ImageView)mainView.findViewById(R.id.serverimage);
		topListView = (ListView)mainView.findViewById(R.id.toplistview);
		catListView = (ListView)mainView.findViewById(R.id.catlistview);
		itemListView = (ListView)mainView.findViewById(R.id.itemlistview);
		// All content columns start hidden; showCategories, showItems or showCategoryFocused
		// reveal the ones they need.
		catServerLayout.setVisibility(LinearLayout.INVISIBLE);
		catLayout.setVisibility(LinearLayout.INVISIBLE);
		itemLayout.setVisibility(LinearLayout.INVISIBLE);
		infoLayout.setVisibility(LinearLayout.INVISIBLE);
		LinearLayout serverinfoLayout = (LinearLayout)mainView.findViewById(R.id.serverinfolayout);
		serverinfoLayout.setVisibility(LinearLayout.GONE);
		
		buttonLayout.removeAllViews();
		// Registers the close receiver; release unregisters it, so each createView call needs one
		// matching release.
		IntentFilter filter = new IntentFilter();
	    filter.addAction("com.qualevik.stalker.intent.action.CLOSEWINDOW");
	    context.registerReceiver(closeReceiver, filter);
		return mainView;
	}
	
	/**
	 * Opens the menu at the genre level. agid serves as the genre to select and to load, refid as
	 * the item to select. Only SUBITVGENRES and SUBVODGENRES load anything; other types show empty
	 * columns.
	 */
	public final void showCategories(ContentType serviceType, String refid, String agid) {
		Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
		Point displaysize = new Point();
		display.getSize(displaysize);
		// Shifts the layout left by 300/1280 of the screen width with no animation; on a
		// 1920-pixel screen that is 1920 * 300 / 1280 = 450, so x becomes -450 and the top column
		// slides out of view.
		animateMainLayoutX((displaysize.x * 300 / 1280 )* -1, null, 0);
		topLayout.setVisibility(LinearLayout.INVISIBLE);
		catServerLayout.setVisibility(LinearLayout.INVISIBLE);
		catLayout.setVisibility(LinearLayout.VISIBLE);
		itemLayout.setVisibility(LinearLayout.VISIBLE);
		infoLayout.setVisibility(LinearLayout.INVISIBLE);
		// The top menu always lists the same three entries in this order.
		List strList = new ArrayList();
		strList.add("SERVER INFO");
		strList.add("IPTV");
		strList.add("VOD");
		TopListAdapter topAdapter = new TopListAdapter(context, strList);
		topListView.setAdapter(topAdapter);
		bindListeners();
		buttonLayout.removeAllViews();
		int categorySelected = 0;
		if(serviceType == ContentType.SUBITVGENRES) {
			currentLevel = 1;
			// canFocus is false, so showCategory leaves panel visibility to the calls above.
			categorySelected = showCategory(ContentType.SUBITVGENRES, agid, false);
			loadItems(ContentType.SUBITV, refid, agid);
			iptvGenreIndex = categorySelected;
		} else if (serviceType == ContentType.SUBVODGENRES) {
			currentLevel = 2;
			categorySelected = showCategory(ContentType.SUBVODGENRES, agid, false);
			loadItems(ContentType.SUBVOD, refid, agid);
			vodGenreIndex = categorySelected;
		}
		// The returned position is not kept; the centring below uses the selected row view.
		catListView.getSelectedItemPosition();
		View selectedListItemView = catListView.getSelectedView();
		int selectHeight = 0;
		if (selectedListItemView != null) {
			// Row pitch is the selected row height plus the divider; before layout there is no
			// selected view and the pitch stays 0.
			selectHeight = selectedListItemView.getHeight() + catListView.getDividerHeight();
		}
		int selectedListViewHeight = catListView.getFirstVisiblePosition();
		int totalVisibleItem = catListView.getLastVisiblePosition() - selectedListViewHeight;
		// Offset that puts the selection near the middle. Example: pitch 62, first visible 0, last
		// 8 gives 62 * 8 / 2 = 248 pixels from the top; with pitch 0 the row goes to the top.
		int centerPos = selectHeight * totalVisibleItem / 2;
		catListView.setSelectionFromTop(categorySelected, centerPos);
		// Focus moves to the genre list so remote keys reach catKeyListener at once.
		catListView.requestFocus();
		catListView.requestFocusFromTouch();
		buttonLayout.removeAllViews();
	}
	
	/**
	 * Opens the menu at the item level, loading both the genre list and the items of agid and
	 * selecting refid in the items. Only SUBITV and SUBVOD are handled; other types just hide
	 * every column except the item column.
	 */
	public final void showItems(ContentType serviceType, String refid, String agid) {
		Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
		Point displaysize = new Point();
		display.getSize(displaysize);
		// Shifts past two 300/1280 columns and a 20/1280 gap; on a 1920-pixel screen that is 450 +
		// 450 + 30 = 930, so x becomes -930.
		animateMainLayoutX((displaysize.x * 300 / 1280 + displaysize.x * 300 / 1280 + displaysize.x * 20 / 1280)* -1, null, 0);
		topLayout.setVisibility(LinearLayout.INVISIBLE);
		catServerLayout.setVisibility(LinearLayout.INVISIBLE);
		catLayout.setVisibility(LinearLayout.INVISIBLE);
		itemLayout.setVisibility(LinearLayout.VISIBLE);
		infoLayout.setVisibility(LinearLayout.INVISIBLE);
		List strList = new ArrayList();
		strList.add("SERVER INFO");
		strList.add("IPTV");
		strList.add("VOD");
		TopListAdapter topAdapter = new TopListAdapter(context, strList);
		topListView.setAdapter(topAdapter);
		bindListeners();
		buttonLayout.removeAllViews();
		if (serviceType == ContentType.SUBITV) { 
			currentLevel = 1;
			// The genre list is filled without changing its visibility, so going back to that
			// level can show the right selection.
			int genreSelected = showCategory(ContentType.SUBITVGENRES, agid, false);
			iptvGenreIndex = genreSelected;
			int listSelected = loadItems(ContentType.SUBITV, refid, agid);
			View selectedListItemView = itemListView.getSelectedView();
			int selectHeight = 0;
			if (selectedListItemView != null) {
				selectHeight = selectedListItemView.getHeight() + itemListView.getDividerHeight();
			}
			int selectedListViewHeight = itemListView.getFirstVisiblePosition();
			int totalVisibleItem = itemListView.getLastVisiblePosition() - selectedListViewHeight;
			// Same centring as in showCategories, applied to the item list: row pitch times
			// visible rows, halved.
			int centerPos = selectHeight * totalVisibleItem / 2;
			itemListView.setSelectionFromTop(listSelected, centerPos);
			// Stored as the current channel index for the listeners to use later.
			itemIndex = listSelected;
		} else if (serviceType == ContentType.SUBVOD) {
			currentLevel = 2;
			int genreSelected = showCategory(ContentType.SUBVODGENRES, agid, false);
			vodGenreIndex = genreSelected;	
			int listSelected = loadItems(ContentType.SUBVOD, refid, agid);
			View selectedListItemView = itemListView.getSelectedView();
			int selectHeight = 0;
			if (selectedListItemView != null) {
				selectHeight = selectedListItemView.getHeight() + itemListView.getDividerHeight();
			}
			int selectedListViewHeight = itemListView.getFirstVisiblePosition();
			int totalVisibleItem = itemListView.getLastVisiblePosition() - selectedListViewHeight;
			int centerPos = selectHeight * totalVisibleItem / 2;
			itemListView.setSelectionFromTop(listSelected, centerPos);
			// Stored as the current video index, kept apart from the channel index.
			vodItemIndex = listSelected;
		}
		itemListView.requestFocus();
		itemListView.requestFocusFromTouch();
		buttonLayout.removeAllViews();
	}
	
	/**
	 * The callback is only used to call close() when an internal engine is asked to play what it
	 * is already playing.
	 */
	public final void setStatusCallback(StatusCallback opCallback) {
		statusCallback = opCallback;
	}
	
	/**
	 * Undoes createView: drops pending messages, detaches list listeners, empties the info and
	 * button areas and the item lists, and unregisters the close receiver. It needs createView
	 * first; unregisterReceiver throws IllegalArgumentException for a receiver that is not
	 * registered, so a second call fails at its last step.
	 */
	public final void release() {
		messageHandler.removeMessages(7);
		messageHandler.removeMessages(4);
		messageHandler.removeMessages(5);
		messageHandler.removeMessages(2);
		messageHandler.removeMessages(3);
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
		// Clearing the info panel references also stops updateEpgInfo from writing to the panel.
		clearInfoLayout();
		buttonLayout.removeAllViews();
		// The static recent and favourite lists are not cleared here, so they stay for other
		// instances.
		if (itemList != null) {
			itemList.clear();
		}
		if (vodList != null) {
			vodList.clear();
		}
		context.unregisterReceiver(closeReceiver);
	}
	
	/**
	 * Removes the info views and nulls both references, which is what turns off the guard in
	 * updateEpgInfo.
	 */
	final void clearInfoLayout() {
		infoLayout.removeAllViews();
		infoPanel = null;
		infoView = null;
	}
	
	/**
	 * Handles the close action registered in createView by running the full release, which also
	 * unregisters this receiver.
	 */
	private class CloseReceiver extends BroadcastReceiver
	{
		public final void onReceive(Context context, Intent intent)
		  {
		    SubtitleVodPlayerLauncher.this.release();
		  }
	}
}
