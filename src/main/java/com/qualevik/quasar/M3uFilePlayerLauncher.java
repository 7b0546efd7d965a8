/*
 * Drives a remote-friendly browser for M3U playlists. It shows a category list of playlist
 * folders, an item list of channels, and a file browser over storage volumes for choosing M3U
 * files to import. createView must run first: it inflates the layout, looks up the panels and
 * lists the other methods use, registers the close and media receivers and starts the banner ad.
 * release undoes this, so the two must be paired. showCategory and showItems slide mainLayout
 * sideways and fill the lists from PlaylistManager through populateCategories,
 * populateCategoriesQuiet and populateItems. Playing a channel fills the first ChannelRegistry
 * entry and passes it to ContentLoader, and importM3u writes a parsed file's groups and channels
 * into the playlist database.
 */
package com.qualevik.quasar;

import android.animation.Animator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevik.quasar.data.ChannelListHolder;
import com.qualevik.quasar.data.ContentLoader;
import com.qualevik.quasar.util.StorageLister;
import com.qualevik.quasar.util.StorageVolume;
import com.qualevik.quasar.vod.ChannelAdapter;
import com.qualevik.quasar.vod.MediaAdapter;
import com.qualevik.quasar.vod.GenreAdapter;
import com.qualevik.quasar.vod.CustomToast;
import com.qualevik.quasar.media.MediaConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class M3uFilePlayerLauncher {
	/**
	 * Folder the file browser is showing; showRootFolders resets it to defaultRoot.
	 */
	String currentPath;
	/**
	 * Pseudo path that stands for the list of storage volumes rather than a real folder.
	 * listFolder skips the ".." entry only when the path equals this exact string, and resolvePath
	 * returns it for any path that does not exist.
	 */
	static String defaultRoot = "storage";
	/**
	 * Static, so every launcher shares one volume list; loadRootFolders rebuilds it from
	 * StorageLister and showRootFolders turns it into folder entries.
	 */
	static List<StorageVolume> rootFolders = new ArrayList<StorageVolume>();
	
	
	//------------------------------------------------------
    Context context;
    
    View rootView;
    /**
     * Unfiltered copy of the channel list, taken at the end of populateItems. playItem hands it to
     * ChannelListHolder and searches it for the channel's position whenever items holds a
     * different number of entries.
     */
    List originalItems;
    /**
     * Channels bound to itemListView through itemAdapter. Each populateItems call that reaches the
     * M3UFILE branch replaces this with a new list.
     */
    List<Channel> items;
    /**
     * Playlist folders from PlaylistManager.getSubItems; each folder's flag holds its channel
     * count after populateCategories.
     */
    List<StreamFolder> categories;
    List extraItems;
    /**
     * Dialog recorded as open; clearActiveDialog resets it, and dismissListener is built to react
     * while it is set.
     */
    Dialog activeDialog;
    private LinearLayout normalAdLayout;
    private LinearLayout largeAdLayout; 
    AdView adView;
    /**
     * clearPendingTask sets this back to null.
     */
    CacheStore pendingTask;
    private EditText userInput;
    private EditText passwordInput;
    /**
     * Set through setPlayerListener. playItem calls it only when the chosen channel is already the
     * active one and the player option is INTERNAL or INTER_EXTERNAL.
     */
    ActionListener playerListener;
    private final int animDuration = 250;
    private CheckBox checkBox;
    TextView titleText;
    private LinearLayout categoryServerLayout;  
    LinearLayout topLayout;
    LinearLayout categoryLayout;  
    LinearLayout itemLayout; 
    LinearLayout infoLayout; 
    private LinearLayout buttonLayout; 
    LinearLayout mainLayout;
    LinearLayout firstIntervalLayout;
    private LinearLayout secondIntervalLayout; 
    private LinearLayout saveButtonLayout; 
    private ListView topListView;    
    ListView categoryListView;
    ListView itemListView;
    int categoryColumns = 2;
    int itemColumns = 2;
    int topColumns = 3;
    /**
     * importM3u creates a new parser before each parse and sets this back to null only after every
     * channel row is written; clearParser also resets it.
     */
    PlaylistParser parser = null;
    /**
     * When true, a parse failure in importM3u sends a broadcast with a failure message; when false
     * the failure only reaches the stack trace.
     */
    boolean notifyOnError = false;
    /**
     * importM3u checks this before writing and after each inserted row. Once it is true, no
     * further rows are written.
     */
    boolean cancelled = false;
    int pendingIndex;
    int pendingCount;
    
    /**
     * Adapter over items, rebuilt on each populateItems call so it never points at a discarded
     * list.
     */
    ChannelAdapter itemAdapter = null;
    
    /**
     * Public display mode, left at ScrollMode4.DEFAULT here.
     */
    public ScrollMode4 displayMode = ScrollMode4.DEFAULT;
    
    private final int stateDefault=0;
    private final int stateActive=1;
    
    /**
     * release removes its messages with what 0.
     */
    Handler uiHandler = new AdHandler(this);
    
    //------------------------------------------------------
    private BroadcastReceiver fileReceiver = new IdleReceiver(this, (byte) 0);
    //------------------------------------------------------ 
    
    int selectedCategory;
    /**
     * Index into items of the focused channel. showOptionDialog reads items at this index, so it
     * must stay below items.size() whenever items is non-empty.
     */
    int selectedItem;
    /**
     * Id of the focused channel; populateItems resets it to the empty string and showItems sets it
     * from the list.
     */
    String selectedId;
    /**
     * Folder id last passed to populateItems, including the special ids "*", "+", "-" and "+url".
     */
    String categoryKey;
    /**
     * Server slot passed to PlaylistManager and stored as serverIndex in ChannelRegistry; the
     * constructor sets it to 4.
     */
    int serverType;
    /**
     * release cancels this with interruption allowed; clearLoadTask drops the reference.
     */
    AsyncTask loadTask;
    
	//////////////////////////////////////////////////////////////////////////
	// Keypress input handlers
	//////////////////////////////////////////////////////////////////////////
    
	private View.OnKeyListener catKeyListener = new DpadKeyListener(this);
    
    /**
     * Key and click handlers receive this launcher so they can read and change its package-private
     * fields.
     */
    private View.OnKeyListener itemKeyListener = new RemoteKeyListener2(this);
   
    private AdapterView.OnItemClickListener catClickListener = new ListItemClickListener3(this);
	//////////////////////////////////////////////////////////////////////////
	
	//////////////////////////////////////////////////////////////////////////
	// Item selection handlers
	AdapterView.OnItemSelectedListener catSelectListener = new ListItemSelectedListener2(this);

    private View.OnFocusChangeListener catFocusListener = new NoopFocusListener(this);
	
	//////////////////////////////////////////////////////////////////////////

    private AdapterView.OnItemClickListener itemClickListener = new EntryClickListener(this);
    
	//////////////////////////////////////////////////////////////////////////
	// Item selection handlers
	private AdapterView.OnItemSelectedListener itemSelectListener = new SelectionTrackListener(this);

    private View.OnFocusChangeListener itemFocusListener = new FocusNoopListener(this);
	//////////////////////////////////////////////////////////////////////////

    //------------------------------------------------------
    public M3uFilePlayerLauncher(Context context)
    {
        // Only stores starting state here. No view exists until createView runs, so no method that
        // touches a layout or list may be called before it.
        this.context          = context;
    	this.selectedCategory = 0;
    	this.selectedItem     = 0;
    	// Every PlaylistManager query and every same-channel comparison uses this slot.
    	this.serverType       = 4;
    	// Starts empty so the size checks in showOptionDialog and elsewhere work before
    	// populateItems has run.
    	this.items            = new ArrayList();
    	
    }
    //------------------------------------------------------
    private final int msgCatSelect = 0;
    /**
     * Message codes for mainHandler. populateCategories, populateCategoriesQuiet and release drop
     * pending msgItemSelect messages, and release also drops msgCatSelect. playFromList and
     * playFromListCached post msgSave with the played index in arg1 and 1 in arg2.
     */
    private final int msgItemSelect  = 1;
    private final int msgLoad = 2;
    private final int msgSave = 3;
    private final int msgUpdate = 4;
    private final int msgRefresh = 5;
    
    /**
     * Handler for the codes above; it is built with this launcher, so it works on the same fields
     * as the view methods.
     */
    Handler mainHandler = new PlayerMessageHandler (this);

    /**
     * slideTo sets one of these on mainLayout's animator. showCategory and showItems pass null, so
     * their jumps run without a listener.
     */
    private Animator.AnimatorListener slideListener = new PanelShowAnimListener(this);
    Animator.AnimatorListener slideInListener = new ListSwapAnimListener(this);
    Animator.AnimatorListener slideOutListener = new PanelHideAnimListener(this);
    /**
     * Public so the code that opens a dialog can attach it; it calls startAutoRemoveTimer and
     * hideSystemUi, which both do nothing.
     */
    public DialogInterface.OnDismissListener dismissListener = new MenuDismissListener(this);
    //------------------------------------------------------

    static void clearInfoLayout(M3uFilePlayerLauncher launcher)
    {
    	// Static helpers such as this one let code holding a launcher reset a package-private
    	// field or view without an instance method.
    	launcher.infoLayout.removeAllViews();
    }

    static void clearActiveDialog(M3uFilePlayerLauncher launcher)
    {
    	launcher.activeDialog = null;
    }

    static void clearPendingTask(M3uFilePlayerLauncher launcher)
    {
    	launcher.pendingTask = null;
    }

    /**
     * Resets the parser reference. importM3u leaves it set when it returns because of cancelled.
     */
    static void clearParser(M3uFilePlayerLauncher launcher)
    {
    	launcher.parser = null;
    }

    static void clearLoadTask(M3uFilePlayerLauncher launcher)
    {
    	launcher.loadTask = null;
    }

    static void showSearchDialog(M3uFilePlayerLauncher launcher)
    {
    	// The dialog content comes from its own layout and is inflated with no parent, so
    	// setContentView below attaches it.
    	View view = ((LayoutInflater) launcher.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.svc_search_dlglayout, null);
    	Dialog dialog = new Dialog(launcher.context, R.style.dialog);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_yes_no_bg);
    	EditText searchText = (EditText) view.findViewById(R.id.search_text);
    	Button searchButton = (Button) view.findViewById(R.id.btn_search);
    	Button cancelButton = (Button) view.findViewById(R.id.btn_no);
    	// SearchClickListener gets the dialog and the text field, so it can read the query and
    	// close the dialog itself.
    	searchButton.setOnClickListener(new SearchClickListener(launcher, dialog, searchText));
    	cancelButton.setOnClickListener(new CancelDialogClickListener(launcher, dialog));
    	dialog.setContentView(view);
    	PreferenceStore.setDialogLayout(launcher.context, dialog, 500, 100, 0);
    	dialog.show();
    }

    //------------------------------------------------------
    private int populateCategories(ContentType type, String catId)
    {
    	// The old buttons are removed here, and the caller adds new ones afterwards; showCategory
    	// follows with showDeleteButtons.
    	this.buttonLayout.removeAllViews ();

    	// Drops item-selection messages still queued for the old list, so they are not handled
    	// after the categories change.
    	mainHandler.removeMessages (msgItemSelect);
    	
        int selected = 0;
        // Only M3UDIR builds a list. Any other type leaves categoryListView as it was and returns
        // 0.
        if (type == ContentType.M3UDIR)
        {
		  	// Both lists are read from the same server slot, so folder ids and channel groupIds
		  	// can be compared directly.
		  	this.categories = PlaylistManager.getSubItems (serverType);
		  	
		 
		  	List folderItems = PlaylistManager.getItems (serverType);
		    
		  	// Each folder's flag is reset and then raised once per channel whose groupId equals
		  	// the folder id. For example, folders x and y with channels in groups x, x and y end
		  	// with flags 2 and 1.
		  	for (int idx=0; idx<this.categories.size(); idx++)
		  	{
		  		((StreamFolder)this.categories.get (idx)).flag = 0;
		  		
		  		// If catId matches no folder, the first folder (index 0) is selected. If ids
		  		// repeat, the last match wins.
		  		if (catId != null && catId.equals (((StreamFolder)this.categories.get (idx)).id))
		  			selected = idx;
		  		
		  		// count the channels of each folder, favourites excluded
		  		if (!((StreamFolder)this.categories.get (idx)).id.equals("dafav"))
		  		{
		  			// This is a full scan per folder, so the cost grows as folders times channels.
		  			for (int nItems=0; nItems<folderItems.size(); nItems++)
		  				if (((StreamFolder)this.categories.get(idx)).id.equals(((Channel)folderItems.get(nItems)).groupId))
		  					((StreamFolder)this.categories.get (idx)).flag++;
		  		}
		  		else
		  			((StreamFolder)this.categories.get (idx)).flag = 0;
		  	}
		  	
		  	
		  	
		    // A fresh adapter on each call, with all four listeners attached again;
		    // catSelectListener is attached here, unlike in the quiet variant.
		    GenreAdapter genreAdapter = new GenreAdapter (context, categories);
		  	this.categoryListView.setAdapter(genreAdapter);
		    this.categoryListView.setOnItemClickListener(catClickListener);
		    
		    this.categoryListView.setOnItemSelectedListener(catSelectListener);
		    this.categoryListView.setOnFocusChangeListener(catFocusListener);
		    	    
		    this.categoryListView.setOnKeyListener(catKeyListener);	
        }
        return selected;
    }

    /**
     * A ViewPropertyAnimator keeps its listener for later animations, so the listener is set on
     * every call, including null, to stop a previous listener from firing again.
     */
    private void slideTo(float loc, Animator.AnimatorListener listener, long duration) 
	{
    	mainLayout.animate().setListener(listener);
    	mainLayout.animate().setDuration(duration);
    	// Moves mainLayout to an absolute x position; a duration of 0 places it at once.
    	mainLayout.animate().x(loc).start();
	}

    static void slideTo(M3uFilePlayerLauncher launcher, float loc, Animator.AnimatorListener listener)
    {
    	// Same slide with a fixed 500 ms duration.
    	launcher.slideTo(loc, listener, 500L);
    }

    // Parses an M3U file and stores its groups and channels in the playlist database
    static void importM3u(M3uFilePlayerLauncher launcher, StreamListDb playlistDb, String path)
    {
    	// The group of each entry is written first, and its channels second, because a channel row
    	// needs the id the database assigned to its folder.
    	File file = new File(path);
    	ParsedPlaylist playlist;
    	try
    	{
    		launcher.parser = new PlaylistParser();
    		// Any exception from parsing is caught and handled the same way as a null result.
    		playlist = launcher.parser.parse(file);
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		playlist = null;
    	}
    	
    	// No rows are written when parsing fails.
    	if (playlist == null)
    	{
    		if (launcher.notifyOnError)
    		{
    			// The broadcast carries the failure text in the "DLMSG" extra.
    			Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
    			intent.putExtra("DLMSG", "M3U, Fail Parsing List");
    			launcher.context.sendBroadcast(intent);
    		}
    	}
    	else
    	{
    		SQLiteDatabase database = playlistDb.getDatabase();
    		// If cancelled is already set, nothing is written at all.
    		if (!launcher.cancelled)
    		{
    			// Holds the existing folder names plus each group added in this run, so a group
    			// name is inserted only once. For example, with existing folder A and entries in
    			// groups A, A and B, only B is inserted.
    			List names = new ArrayList();
    			List folders = playlistDb.getFolders();
    			for (int idx=0; idx<folders.size(); idx++)
    				names.add(((StreamFolder)folders.get(idx)).name);
    			
    			for (int idx=0; idx<playlist.getCount(); idx++)
    			{
    				boolean isNew = true;
    				for (int n=0; n<names.size(); n++)
    				{
    					if (((String)names.get(n)).equals(playlist.resolveGroup(idx)))
    					{
    						isNew = false;
    						break;
    					}
    				}
    				
    				if (isNew)
    				{
    					names.add(playlist.resolveGroup(idx));
    					ContentValues values = new ContentValues();
    					values.put("name", playlist.resolveGroup(idx));
    					// Inserts into streamdir with "id" as the null-column argument required by
    					// SQLiteDatabase.insert; only the name is supplied.
    					database.insert("streamdir", "id", values);
    				}
    				
    				// A cancel stops further inserts; rows written before it stay in the database.
    				if (launcher.cancelled)
    					return;
    			}
    			
    			// Read again after the inserts so that folders added above come back with their
    			// database ids.
    			List savedFolders = playlistDb.getFolders();
    			for (int idx=0; idx<playlist.getCount(); idx++)
    			{
    				// A single space remains as dirid when no folder name matches the entry's
    				// group.
    				String dirId = " ";
    				for (int n=0; n<savedFolders.size(); n++)
    				{
    					if (((StreamFolder)savedFolders.get(n)).name.equals(playlist.resolveGroup(idx)))
    					{
    						dirId = ((StreamFolder)savedFolders.get(n)).id;
    						break;
    					}
    				}
    				
    				ContentValues values = new ContentValues();
    				values.put("dirid", dirId);
    				values.put("url", playlist.getUrl(idx));
    				values.put("name", playlist.getTitle(idx));
    				values.put("tvlogo", playlist.getLogo(idx));
    				// One streamserver row per playlist entry, including duplicates, each tied to
    				// its folder by dirid.
    				database.insert("streamserver", "id", values);
    				
    				if (launcher.cancelled)
    					return;
    			}
    			
    			// Reached only when both passes finish without a cancel.
    			launcher.parser = null;
    		}
    	}
    }

    /**
     * Plays items.get(index) from the list on screen. The first ChannelRegistry entry holds the
     * current channel, and the call does nothing unless ChannelRegistry.containsText("END")
     * returns true.
     */
    static void playItem(M3uFilePlayerLauncher launcher, ContentType type, int index, String catKey)
    {
    	if (ChannelRegistry.containsText("END"))
    	{
    		// Removes the background from the root view before anything is played.
    		launcher.rootView.setBackground(null);
    		if (type == ContentType.M3UFILE)
    		{
    			// All five fields must match for the request to count as the channel already
    			// playing: the same state, type, id, folder key and server slot.
    			if (ChannelRegistry.getChannels().get(0).state != 0 &&
    				ChannelRegistry.getChannels().get(0).serviceType == type &&
    				ChannelRegistry.getChannels().get(0).itemId.equals(((Channel)launcher.items.get(index)).id) &&
    				ChannelRegistry.getChannels().get(0).genreId.equals(catKey) &&
    				ChannelRegistry.getChannels().get(0).serverIndex == launcher.serverType)
    			{
    				// same channel again: hand over to the player when it runs internally
    				if ((MediaConfig.loadPlayerOption(launcher.context) == PlayerEngine.INTERNAL ||
    					 MediaConfig.loadPlayerOption(launcher.context) == PlayerEngine.INTER_EXTERNAL) &&
    					launcher.playerListener != null)
    					launcher.playerListener.onAction();
    			}
    			else
    			{
    				// The shared callback is told to cancel before the registry entry is
    				// overwritten.
    				if (callback != null)
    					callback.onCancel();
    				
    				// The player receives the unfiltered list, not the filtered items.
    				ChannelListHolder.setList(launcher.originalItems);
    				
    				String uri = ((Channel)launcher.items.get(index)).url;
    				// A channel with a null url changes nothing beyond the callback cancel and the
    				// list hand-off above.
    				if (uri != null)
    				{
    					((Channel)launcher.items.get(index)).currentUrl = uri;
    					
    					// Posts code 4 with the index in arg1 and 1 in arg2.
    					Message msg = launcher.mainHandler.obtainMessage(4, index, 1);
    					launcher.mainHandler.sendMessage(msg);
    					
    					ChannelRegistry.getChannels().get(0).state = 1;
    					ChannelRegistry.getChannels().get(0).serviceType = type;
    					ChannelRegistry.getChannels().get(0).itemId = ((Channel)launcher.items.get(index)).id;
    					ChannelRegistry.getChannels().get(0).name = ((Channel)launcher.items.get(index)).name;
    					ChannelRegistry.getChannels().get(0).url = uri;
    					ChannelRegistry.getChannels().get(0).genreId = catKey;
    					
    					// position in the unfiltered list
    					int position = index + 1;
    					// The position is 1-based in the unfiltered list. If items holds 3
    					// filtered channels and index 1 matches originalItems index 7, position
    					// becomes 8. When the sizes are equal, it is simply index + 1.
    					if (launcher.originalItems.size() != launcher.items.size())
    					{
    						for (int idx=0; idx<launcher.originalItems.size(); idx++)
    						{
    							if (((Channel)launcher.items.get(index)).id.equals(((Channel)launcher.originalItems.get(idx)).id))
    							{
    								position = idx + 1;
    								break;
    							}
    						}
    					}
    					
    					ChannelRegistry.getChannels().get(0).position = position;
    					ChannelRegistry.getChannels().get(0).serverIndex = launcher.serverType;
    					
    					// lock must be non-null. The test ignores case, so "lock" and "Lock"
    					// also set locked.
    					if (((Channel)launcher.items.get(index)).lock.toUpperCase().equals("LOCK"))
    						ChannelRegistry.getChannels().get(0).locked = true;
    					else
    						ChannelRegistry.getChannels().get(0).locked = false;
    					
    					// ContentLoader receives the filled registry entry together with the
    					// chosen channel.
    					ContentLoader.load(ChannelRegistry.getChannels().get(0), (Channel)launcher.items.get(index), null);
    				}
    			}
    		}
    	}
    }

    public static void setPlaybackCallback(PlaybackCallbacks cb)
	{
		// Static, so one callback serves every launcher; each use checks it for null first.
		callback = cb;
	}

    public static boolean isM3uName(String name)
	{
		// Case-insensitive suffix test: "List.M3U" passes, "list.m3u8" does not.
		return name.toLowerCase().endsWith(".m3u");
	}
	 
	   
    /**
     * Same as populateCategories, except that no item-selected listener is attached. showItems
     * uses it so that setting the category selection does not run catSelectListener.
     */
    private int populateCategoriesQuiet(ContentType type, String catId)
    {
    	this.buttonLayout.removeAllViews ();

    	mainHandler.removeMessages (msgItemSelect);
    	
        int selected = 0;
        if (type == ContentType.M3UDIR)
        {
		  	this.categories = PlaylistManager.getSubItems (serverType);
		  	
		 
		  	List folderItems = PlaylistManager.getItems (serverType);
		    
		  	for (int idx=0; idx<this.categories.size(); idx++)
		  	{
		  		((StreamFolder)this.categories.get (idx)).flag = 0;
		  		
		  		if (catId != null && catId.equals (((StreamFolder)this.categories.get (idx)).id))
		  			selected = idx;
		  		
		  		if (!((StreamFolder)this.categories.get (idx)).id.equals("dafav"))
		  		{
		  			for (int nItems=0; nItems<folderItems.size(); nItems++)
		  				if (((StreamFolder)this.categories.get(idx)).id.equals(((Channel)folderItems.get(nItems)).groupId))
		  					((StreamFolder)this.categories.get (idx)).flag++;
		  		}
		  		else
		  			((StreamFolder)this.categories.get (idx)).flag = 0;
		  	}
		  	
		  	
		  	
		    GenreAdapter genreAdapter = new GenreAdapter (context, categories);
		  	this.categoryListView.setAdapter(genreAdapter);
		    this.categoryListView.setOnItemClickListener(catClickListener);
		    
		    // Unlike populateCategories, the selection listener is cleared here.
		    this.categoryListView.setOnItemSelectedListener(null);
		    this.categoryListView.setOnFocusChangeListener(catFocusListener);
		    	    
		    this.categoryListView.setOnKeyListener(catKeyListener);	
        }
        return selected;
    }
   
  
    
    /**
     * Returns the path of a File built from the argument when it exists, and defaultRoot
     * ("storage") otherwise.
     */
    public static String resolvePath(String path)
    {
        File file = new File(path);

        return file.exists() == true ? file.getPath() : defaultRoot;
    }	
    
    /**
     * Fills items for folder catId and returns the index of itemId in it, or 0 when there is no
     * match. It does nothing but reset selectedItem, selectedId and categoryKey when catId is null
     * or type is not M3UFILE.
     */
    final int populateItems (ContentType type, String itemId, String catId)
    {
		selectedItem = 0;
		selectedId = "";
    	categoryKey     = catId;
    	int           selected = 0;
    	
    	if (categoryKey != null)
    	{
	    	if (type == ContentType.M3UFILE)
    		{
    			titleText.setText("IPTV");

				// Refreshed here so the title lookup below sees the current folder names.
				categories = PlaylistManager.getSubItems(serverType);

    			if (items != null)
    				items.clear();

    			items = new ArrayList();
    			List folderItems = PlaylistManager.getItems(serverType);
    		  	// "*" lists every channel of the server slot.
    		  	if (catId.equals("*"))
    			{
    		  		titleText.setText("IPTV");
    		  		items.addAll (folderItems);
    		  		for (int idx=0; idx<items.size(); idx++)
    		  		{
    		  			selected = (itemId != null && itemId.equals (((Channel)items.get(idx)).id))? idx : selected;
    				}
    			}
    			else if (catId.equals("+"))
    			{
    		  		titleText.setText("FILE");
    			}
    			else if (catId.equals("-"))
    			{
    				titleText.setText("DELETE ALL");
    			}
    			else if (catId.equals("+url"))
    			{
    		  		titleText.setText("ADD URL");
    			}
    			else
    			{
    		  		// If no folder has this id, the title keeps the "IPTV" set above.
    		  		for (int idx=0; idx<this.categories.size(); idx++)
    		  		{
		  				if (catId.equals (((StreamFolder)this.categories.get (idx)).id))
		  				{
		  					titleText.setText("IPTV (" + ((StreamFolder)this.categories.get (idx)).name + ")");
		  					break;
		  				}
    		  		}

    		  		// Channels of one folder are looked up by its id.
    		  		items.addAll (PlaylistManager.getListByName(catId));
    		  		for (int idx=0; idx<items.size(); idx++)
    		  		{
    		  			selected = (itemId != null && itemId.equals (((Channel)items.get(idx)).id))? idx : selected;
    		  		}
    			}

            	// The list is made visible when it has entries but is never hidden here, so an
            	// earlier visibility stays.
            	if (items.size() != 0)
            		itemListView.setVisibility(View.VISIBLE);


            	itemAdapter = new ChannelAdapter (context, items);
            	itemListView.setAdapter(itemAdapter);
            	itemListView.setOnItemClickListener(itemClickListener);
            	
                itemListView.setOnItemSelectedListener(itemSelectListener);
                itemListView.setOnFocusChangeListener(itemFocusListener);
    		    	    
                itemListView.setOnKeyListener(itemKeyListener);
                
                
        		/* save original */
        		originalItems = new ArrayList();

        		// A separate list with the same channels, so later filtering of items leaves this
        		// copy whole.
        		originalItems.addAll (items);
    		}
    	}
    	
    	return selected;
    }    

    // Lists the sub folders and M3U files of a directory
    static void listFolder(M3uFilePlayerLauncher launcher, String path)
    {
    	// The three lists are replaced, not reused, so adapters built on the old lists keep their
    	// old contents.
    	if (launcher.displayItems != null)
    		launcher.displayItems.clear();
    	
    	launcher.displayItems = new ArrayList();
    	
    	if (launcher.folderItems != null)
    		launcher.folderItems.clear();
    	
    	if (launcher.fileItems != null)
    		launcher.fileItems.clear();
    	
    	launcher.folderItems = new ArrayList();
    	launcher.fileItems   = new ArrayList();
    	
    	File file = new File(path);
    	ArrayList subFolders = new ArrayList();
    	// An unreadable folder shows a toast and ends up with at most the ".." entry.
    	if (file.canRead())
    	{
    		File[] files = file.listFiles();
    		for (int idx=0; idx<files.length; idx++)
    		{
    			File entry = files[idx];
    			// A directory is listed only if it is readable and its name does not start with a
    			// dot.
    			if (entry.isDirectory() && entry.canRead())
    			{
    				if (!entry.getName().startsWith("."))
    				{
    					ListItem li = new ListItem();
    					li.name = entry.getName();
    					li.path = entry.getPath();
    					li.kind = ItemKind.FOLDER;
    					subFolders.add(li);
    				}
    			}
    			else
    			{
    				ListItem li = new ListItem();
    				// Everything that is not a readable directory, including unreadable folders,
    				// is kept only when its name ends in .m3u.
    				if (isM3uName(entry.getName()))
    				{
    					li.name = entry.getName();
    					li.path = entry.getPath();
    					li.kind = ItemKind.OTHER;
    					launcher.fileItems.add(li);
    				}
    			}
    		}
    		
    		ListItemComparator folderComparator = new ListItemComparator();
    		ListItemComparator fileComparator = new ListItemComparator();
    		// Folders and files are sorted separately, so all folders come before all files.
    		Collections.sort(subFolders, (Comparator) folderComparator);
    		Collections.sort(launcher.fileItems, (Comparator) fileComparator);
    	}
    	else
    	{
    		CustomToast.makeTextWithGravity(launcher.context, "Can not read!", false);
    	}
    	
    	// For any path other than defaultRoot, ".." goes first and points to the parent. For
    	// example, "/mnt/usb/music" gets ".." with path "/mnt/usb".
    	if (!path.equals(defaultRoot))
    	{
    		new ListItem();
    		ListItem li = new ListItem();
    		li.name = "..";
    		li.path = file.getParent();
    		li.kind = ItemKind.FOLDER;
    		launcher.folderItems.add(0, li);
    	}
    	
    	launcher.folderItems.addAll(subFolders);
    	// Final order: "..", then sorted folders, then sorted M3U files.
    	launcher.displayItems.addAll(launcher.folderItems);
    	launcher.displayItems.addAll(launcher.fileItems);
    }
    
	public static void loadRootFolders()
	{
		// The static list is cleared and replaced, so other holders of the old list see it empty.
		if (rootFolders != null)
			rootFolders.clear();

		rootFolders = new ArrayList<StorageVolume>();

		// Storages are refreshed before they are read, so volumes mounted since the last call are
		// included.
		StorageLister.refreshStorages();
		rootFolders.addAll(StorageLister.getStorageList());
	}

	static void noOp()
	{
	}

	/**
	 * Called by MenuDismissListener while a dialog is recorded as active; no timer exists.
	 */
	final void startAutoRemoveTimer()
	{
	}

	/**
	 * Called by MenuDismissListener while pendingTask is set; nothing is hidden.
	 */
	final void hideSystemUi()
	{
	}

    
    final void showMainButtons ()
    {
    	// Replaces the buttons; every button reports to topButtonListener.
    	this.buttonLayout.removeAllViews ();

    	buttonLayout.setBackgroundResource(R.drawable.exp_bg);
    	PreferenceStore.addImageButton(context, buttonLayout, R.drawable.icon_left_scroll, R.id.btn7, " ",
				R.id.btn8, topButtonListener, 0);
		PreferenceStore.addImageButton(context, buttonLayout, R.drawable.icon_menu,        R.id.btn9,    " ", R.id.btn10,    topButtonListener, 50);
		PreferenceStore.addImageButton(context, buttonLayout, R.drawable.ic_info,          R.id.btn11,    " ", R.id.btn12,    topButtonListener, 50);
		PreferenceStore.addImageButton(context, buttonLayout, R.drawable.icon_option,      R.id.btn17,  " ", R.id.btn18,   topButtonListener, 50);
    }
    
    final void showDeleteButtons ()
    {
    	// Button set shown by showCategory; it differs from showMainButtons in its first button
    	// ids and in having a delete button.
    	this.buttonLayout.removeAllViews ();

    	buttonLayout.setBackgroundResource(R.drawable.exp_bg);
    	PreferenceStore.addImageButton(context, buttonLayout, R.drawable.icon_left_scroll, R.id.btn13, " ",
				R.id.btn14, topButtonListener, 0);
		PreferenceStore.addImageButton(context, buttonLayout, R.drawable.icon_menu,        R.id.btn9,    " ", R.id.btn10,    topButtonListener, 50);
		PreferenceStore.addImageButton(context, buttonLayout, R.drawable.ic_delete,          R.id.btn5,    " ", R.id.btn6,    topButtonListener, 50);
    }
    
    final void showRootFolders()
    {
    	// The browser goes back to the volume level, so listFolder treats this path as having no
    	// parent.
    	currentPath = defaultRoot;
    	
    	if (displayItems != null)
			displayItems.clear();
		
		displayItems = new ArrayList  ();

		if (folderItems != null)
			folderItems.clear();

		if (fileItems != null)
			fileItems.clear();

        folderItems = new ArrayList  ();
		fileItems   = new ArrayList  ();

		for (int j =0; j<rootFolders.size(); j++)
        {
            StorageVolume volume = (StorageVolume)rootFolders.get (j);

            ListItem li = new ListItem();
			li.name = volume.name;
			li.path = volume.path;
			li.kind  = ItemKind.FOLDER;

			folderItems.add(li);
        }
		
        new ListItemComparator();
        
        displayItems.addAll(folderItems);

		// With no volumes, a single NONE entry is added so the list is never empty.
		if (displayItems.size() == 0 )
		{
			ListItem li = new ListItem();
			li.kind  = ItemKind.NONE;
			displayItems.add(li);
		
		}
    }

    static void showOptionDialog(M3uFilePlayerLauncher launcher)
    {
    	View view = ((LayoutInflater) launcher.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.svc_option_dlglayout, null);
    	Dialog dialog = new Dialog(launcher.context, R.style.dialog);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_yes_no_bg);
    	Button coinButton = (Button) view.findViewById(R.id.btn_adb);
    	coinButton.setText("Get Coin");
    	// The coin button gets its own listener here; the search button is wired further below,
    	// after the favourite label is set.
    	coinButton.setOnClickListener(new RefreshClickListener(launcher));
    	Button searchButton = (Button) view.findViewById(R.id.btn_ser);
    	searchButton.setText("Search");
    	Button favoriteButton = (Button) view.findViewById(R.id.btn_fav);
    	// The favourite label is set only when items has entries, and it reads items at
    	// selectedItem.
    	if (launcher.items.size() != 0)
    	{
    		// four digit channel number
    		String number = String.valueOf(launcher.selectedItem + 1);
    		// The 1-based number is padded to four digits by checking how many digits it has.
    		// selectedItem 4 gives "0005", 41 gives "0042", and 999 gives "1000"; numbers of five
    		// or more digits keep their length.
    		if ((launcher.selectedItem + 1) / 10 == 0)
    			number = "000" + String.valueOf(launcher.selectedItem + 1);
    		else if ((launcher.selectedItem + 1) / 100 == 0)
    			number = "00" + String.valueOf(launcher.selectedItem + 1);
    		else if ((launcher.selectedItem + 1) / 1000 == 0)
    			number = "0" + String.valueOf(launcher.selectedItem + 1);
    		
    		// The label depends on whether the selected channel is already a favourite.
    		if (!((Channel)launcher.items.get(launcher.selectedItem)).favorite)
    			favoriteButton.setText("Add " + number + " to MyFavorite");
    		else
    			favoriteButton.setText("Delete " + number + " from MyFavorite");
    	}
    	Button clearButton = (Button) view.findViewById(R.id.btn_clearfav);
    	clearButton.setText("Clear MyFavorite");
    	searchButton.setOnClickListener(new CoinSpendClickListener(launcher, dialog));
    	favoriteButton.setOnClickListener(new FavoriteToggleClickListener2(launcher, dialog));
    	clearButton.setOnClickListener(new FavoriteClearClickListener(launcher, dialog));
    	dialog.setContentView(view);
    	PreferenceStore.setDialogLayout(launcher.context, dialog, 500, 220, 0);
    	dialog.show();
    }

    static void showSearchOptionDialog(M3uFilePlayerLauncher launcher)
    {
    	View view = ((LayoutInflater) launcher.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.svc_searchoption_dlglayout, null);
    	Dialog dialog = new Dialog(launcher.context, R.style.dialog);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_yes_no_bg);
    	Button coinButton = (Button) view.findViewById(R.id.btn_adb);
    	coinButton.setText("Get Coin");
    	coinButton.setOnClickListener(new CallbackClickListener(launcher));
    	Button searchButton = (Button) view.findViewById(R.id.btn_ser);
    	searchButton.setText("Search");
    	// Search here uses CoinConsumeClickListener, while the coin button uses
    	// CallbackClickListener.
    	searchButton.setOnClickListener(new CoinConsumeClickListener(launcher, dialog));
    	dialog.setContentView(view);
    	PreferenceStore.setDialogLayout(launcher.context, dialog, 500, 120, 0);
    	dialog.show();
    }

    /**
     * Turns itemListView into the storage browser. It reloads the volumes, lists them, swaps in a
     * MediaAdapter over displayItems and the external listeners, and returns that same list.
     */
    static List showStorageList(M3uFilePlayerLauncher launcher)
    {
    	launcher.context.getSystemService("storage");
    	loadRootFolders();
    	launcher.titleText.setText("ADD");
    	launcher.showRootFolders();
    	// The adapter shares displayItems, so listFolder changes reach it only if the list and
    	// adapter are refreshed.
    	MediaAdapter fileAdapter = new MediaAdapter(launcher.context, launcher.displayItems);
    	launcher.itemListView.setAdapter(fileAdapter);
    	launcher.itemListView.setSelection(0);
    	launcher.itemListView.setOnItemClickListener(launcher.externalItemClick);
    	launcher.itemListView.setOnItemSelectedListener(launcher.externalItemSelect);
    	return launcher.displayItems;
    }

    static void showAddUrlDialog(M3uFilePlayerLauncher launcher)
    {
    	View view = ((LayoutInflater) launcher.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.m3u_addurl_dlglayout, null);
    	Dialog dialog = new Dialog(launcher.context, R.style.dialog);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_yes_no_bg);
    	EditText nameText = (EditText) view.findViewById(R.id.addurlname);
    	EditText urlText = (EditText) view.findViewById(R.id.addurl);
    	Button saveButton = (Button) view.findViewById(R.id.btn_urlsave);
    	Button cancelButton = (Button) view.findViewById(R.id.btn_urlcancel);
    	nameText.setText("");
    	// The URL field starts with a scheme prefix for the user to complete.
    	urlText.setText("http://");
    	// AddUrlClickListener gets both fields and the dialog.
    	saveButton.setOnClickListener(new AddUrlClickListener(launcher, nameText, urlText, dialog));
    	cancelButton.setOnClickListener(new DismissDialogClickListener2(launcher, dialog));
    	dialog.setContentView(view);
    	PreferenceStore.setDialogLayout(launcher.context, dialog, 500, 250, 0);
    	dialog.show();
    }
    
    public final View createView ()
    {
    	// Inflated with no parent; the caller places the returned view.
    	rootView      = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate (R.layout.stalker_main_view, null);
    	
       	// The background is cleared when no channel is active in the registry.
       	if (((ChannelInfo)ChannelRegistry.getChannels ().get(0)).state == 0)
       	{
       		rootView.setBackgroundResource (0);
       	}
       
       	mainLayout= (LinearLayout)rootView.findViewById (R.id.mainlayout);
       	
       	LinearLayout titleView = (LinearLayout)rootView.findViewById (R.id.titlelayout);
	   	titleView.setBackgroundResource (R.drawable.menu_top_quasar);
        
	   	TextView titleView2 = (TextView)rootView.findViewById (R.id.title_server);
	   	titleView2.setText ("M3U File");
	   	titleText = (TextView)rootView.findViewById (R.id.title_where);
	   	
       	topLayout= (LinearLayout)rootView.findViewById (R.id.toplayout);
       	
       	categoryLayout= (LinearLayout)rootView.findViewById (R.id.catlayout);
       	categoryServerLayout= (LinearLayout)rootView.findViewById (R.id.catserverlayout);
       	itemLayout= (LinearLayout)rootView.findViewById (R.id.itemlayout);
           
       	buttonLayout= (LinearLayout)rootView.findViewById (R.id.buttonlayout);

       	infoLayout=(LinearLayout)rootView.findViewById (R.id.infolayout);
       	checkBox = (CheckBox) rootView.findViewById(R.id.checkBox1);
       	userInput = (EditText) rootView.findViewById(R.id.editUser);
       	passwordInput =  (EditText) rootView.findViewById(R.id.editpwd);
       	
       	saveButtonLayout =  (LinearLayout) rootView.findViewById(R.id.btn_save); 
       	
       	firstIntervalLayout =  (LinearLayout) rootView.findViewById(R.id.interval0);
       	secondIntervalLayout =  (LinearLayout) rootView.findViewById(R.id.interval1);

       	topListView  = (ListView) rootView.findViewById (R.id.toplistview);
       	categoryListView  = (ListView) rootView.findViewById (R.id.catlistview);
       	itemListView  = (ListView) rootView.findViewById (R.id.itemlistview);
       	
       	
	   	// All panels start hidden; showCategory and showItems choose what to reveal.
	   	topLayout.setVisibility (View.INVISIBLE);
	   	categoryServerLayout.setVisibility (View.INVISIBLE);
	   	categoryLayout.setVisibility (View.INVISIBLE);
	   	itemLayout.setVisibility (View.INVISIBLE);
		infoLayout.setVisibility (View.INVISIBLE);

	    LinearLayout serverInfoLayout = (LinearLayout)rootView.findViewById (R.id.serverinfolayout);
	    serverInfoLayout.setVisibility (View.GONE);
	    
	    buttonLayout.removeAllViews ();

	    //------------------------------------------------------        
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qualevik.stalker.intent.action.CLOSEWINDOW");
        // Registered here and unregistered in release. Calling release without this, or calling
        // createView twice, breaks that pairing.
        context.registerReceiver(closeReceiver, filter);
        //------------------------------------------------------ 
        
        // media state changes, ad pause/resume and M3U cancel
        IntentFilter f = new IntentFilter();
        f.addAction(Intent.ACTION_MEDIA_MOUNTED);
        f.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
        f.addAction(Intent.ACTION_MEDIA_NOFS);
        f.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        f.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        f.addAction(Intent.ACTION_MEDIA_EJECT);
        f.addAction(Intent.ACTION_MEDIA_REMOVED);
        f.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        f.addAction("com.qualevik.stalker.intent.action.ADVIEWRESUME");
        f.addAction("com.qualevik.stalker.intent.action.ADVIEWPAUSE");
        f.addAction("com.qualevik.stalker.intent.action.M3UFILECANCEL");
        // The file scheme is required for media broadcasts to match. It also applies to the three
        // custom actions, so they only match intents that carry file data.
        f.addDataScheme("file");
        context.registerReceiver(mediaReceiver, f);
    	
        normalAdLayout =  (LinearLayout) rootView.findViewById(R.id.ad_view_normal);
        largeAdLayout  =  (LinearLayout) rootView.findViewById(R.id.ad_view_large); 
        adView = new AdView(context);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The ad goes into whichever ad layout the inflated layout shows: a banner in the normal
        // one, a leaderboard in the large one, or a banner in the normal one made visible if
        // neither is shown.
        if (normalAdLayout.getVisibility() == View.VISIBLE)
    	{
    		adView.setAdSize(AdSize.BANNER);
    		normalAdLayout.addView(adView);
        }
    	else if  (largeAdLayout.getVisibility() == View.VISIBLE)
    	{
    		adView.setAdSize(AdSize.LEADERBOARD);
            largeAdLayout.addView(adView);
        } 
    	else
    	{
    		normalAdLayout.setVisibility(View.VISIBLE);
    		adView.setAdSize(AdSize.BANNER);
    		normalAdLayout.addView(adView);
        }
        adView.setAdListener(new AdLoadListener2(this));

        AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
    	
    	final LinearLayout buttonCtrl = (LinearLayout) rootView.findViewById (R.id.exitbuttonlayout);
        
    	buttonCtrl.removeAllViews ();
        
    	// The exit button reports to exitListener.
    	PreferenceStore.addImageButton(context, buttonCtrl, R.drawable.ic_menu_cancel, 2046885889, " ", 2046885890, exitListener, 0);
      	
    	// The shared callback is told to refresh once the view is built.
    	if (callback != null)
        	callback.onRefresh ();
        
       	return rootView;
    }
    
    /**
     * Plays list.get(index) unless the registry already shows that channel. path is stored as
     * genreId and compared on the next call, and position is index + 1 within the given list.
     * Unlike playFromListCached, this does not pass the list to ChannelListHolder.
     */
    public final void playFromList (ContentType type, int server, List list, int index, String path)
    {
        // Any type other than M3UFILE is ignored.
        if (type == ContentType.M3UFILE)
        {
	        // Returns early when the same channel from the same folder and server is already
	        // recorded.
	        if (ChannelRegistry.getChannels().get(0).state != 0 &&
	        	 ChannelRegistry.getChannels().get(0).serviceType == type &&
	        	 ChannelRegistry.getChannels().get(0).itemId.equals(((Channel)list.get(index)).id) &&
	        	 ChannelRegistry.getChannels().get(0).genreId.equals(path) &&
	        	 ChannelRegistry.getChannels().get(0).serverIndex == server)
	        	 return;
	        
	        if (callback != null)
	        	callback.onCancel ();
	  	  
	    	// A null url leaves the registry unchanged, although the callback has already been
	    	// cancelled.
	    	String uri = ((Channel)list.get(index)).url;
	    	
	  		if (uri != null)
	  		{
	  			((Channel)list.get(index)).currentUrl = uri;
	  			
	  			Message msg = mainHandler.obtainMessage (msgSave, index, 1);
	  			mainHandler.sendMessage (msg);
	  			
	  			ChannelRegistry.getChannels().get(0).state = 1;
	  			ChannelRegistry.getChannels().get(0).serviceType = type;
	  			ChannelRegistry.getChannels().get(0).itemId = ((Channel)list.get(index)).id;
	  			ChannelRegistry.getChannels().get(0).name = ((Channel)list.get(index)).name;
	  			ChannelRegistry.getChannels().get(0).url = uri;
	  			ChannelRegistry.getChannels().get(0).genreId = path;
	  			ChannelRegistry.getChannels().get(0).position = index + 1;
	  			ChannelRegistry.getChannels().get(0).serverIndex = server;  	
	  			
	  			// lock must be non-null; "lock" in any letter case sets locked.
	  			if (((Channel)list.get(index)).lock.toUpperCase().equals("LOCK"))
	  				ChannelRegistry.getChannels().get(0).locked = true;
	  			else
	  				ChannelRegistry.getChannels().get(0).locked = false;
	  			
	  	    	ContentLoader.load(ChannelRegistry.getChannels().get(0), (Channel)list.get(index), null);
	  		}
        }
    }
    
    /**
     * Shows the category and item panes for folder catId, with itemId selected in the item list,
     * and focuses the category list.
     */
    public final void showCategory (ContentType type, String itemId, String catId)
    {
    	//--------------------------------------
    	WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Point point = new Point();
        disp.getSize(point);

        // The width is scaled from a 1280-pixel design with integer division. A 1920-pixel display
        // gives 1920*300/1280 = 450, so mainLayout moves to x = -450.
        float loc = point.x * 300 / 1280 * -1;
        slideTo (loc, null, 0);

        //--------------------------------------
    	this.topLayout.setVisibility (View.INVISIBLE);
    	this.categoryServerLayout.setVisibility (View.INVISIBLE);
    	this.categoryLayout.setVisibility (View.VISIBLE);
    	this.itemLayout.setVisibility (View.VISIBLE);
    	this.infoLayout.setVisibility (View.INVISIBLE);
    	
    	this.buttonLayout.removeAllViews ();
         	
        int catPos = 0;
        // Only M3UDIR fills the lists; other types only move the panes.
        if (type == ContentType.M3UDIR)
        {
        	catPos = this.populateCategories(ContentType.M3UDIR, catId);
        	// Items are filled for the same catId as the category list, so both panes show the
        	// same folder.
        	this.populateItems (ContentType.M3UFILE, itemId, catId);
        	selectedCategory = catPos;
        }
        
		View   item = this.categoryListView.getSelectedView();
		// The row height is 0 when nothing is selected yet, and then the offset below is 0 as
		// well.
		int    h = item != null? item.getHeight() + this.categoryListView.getDividerHeight() : 0;
		int    t  = this.categoryListView.getFirstVisiblePosition();
		int    b  = this.categoryListView.getLastVisiblePosition();
		// keep the selected category in the middle of the list
		this.categoryListView.setSelectionFromTop(catPos,(b-t)*h/2);
		
        this.categoryListView.requestFocus();
        // Both calls are made, so the list gets focus in key mode and in touch mode.
        this.categoryListView.requestFocusFromTouch();
        
		showDeleteButtons ();
    }
    
    
    /**
     * Asks before deleting one entry; PlaylistDeleteClickListener gets the kind, the path and the
     * dialog, and the message shows the name after the confirm text.
     */
    public final void confirmDelete(ItemKind type, String path, String name)
    {
    	final LayoutInflater factory = (LayoutInflater)this.context.getSystemService("layout_inflater");        
    	final View msgView = factory.inflate(R.layout.popup_yes_no, null);
    	final Dialog dialog = new Dialog(this.context, R.style.dialog);
    	
    	//---------------------------------------------------
    	
    	dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
    	dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    	
    	//---------------------------------------------------
    	msgView.setBackgroundResource (R.drawable.popup_yes_no_bg);
    	TextView msg = (TextView)msgView.findViewById (R.id.dig_text);
    	
    	String str = context.getResources().getString(R.string.confirm_delete);
    	msg.setText (str + " " + name);

    	Button confirmButton = (Button)msgView.findViewById(R.id.btn_ok);
    	Button cancelButton = (Button)msgView.findViewById(R.id.btn_no);
    	confirmButton.setOnClickListener(  	                        
    			new PlaylistDeleteClickListener (this, type, path, dialog));
    	cancelButton.setOnClickListener(  	                        
    			new DismissClickListener3 (this, dialog));
    	
    	//---------------------------------------------------
        dialog.setContentView(msgView);
        PreferenceStore.setDialogLayout (this.context, dialog, 500, 80, 0);
        dialog.show();
    }
    
    public final void setPlayerListener(ActionListener l)
    {
        playerListener = l;
    }
    
	/**
	 * Undoes createView: it detaches every list listener, empties views and lists, destroys the
	 * ad, unregisters both receivers and cancels the load task. It must follow createView, because
	 * unregisterReceiver throws for a receiver that was never registered.
	 */
	public final void release ()
	{
		// Pending selection messages are removed before the listeners go, so none are handled
		// after release.
		mainHandler.removeMessages (msgItemSelect);
		mainHandler.removeMessages (msgCatSelect);
		topListView.setOnItemClickListener(null);
    	topListView.setOnItemSelectedListener(null);
    	topListView.setOnFocusChangeListener(null);
    	topListView.setOnKeyListener(null);
    	
    	this.categoryListView.setOnItemClickListener (null);
    	categoryListView.setOnItemSelectedListener(null);
    	categoryListView.setOnFocusChangeListener(null);
    	categoryListView.setOnKeyListener(null);
    	
    	this.itemListView.setOnItemClickListener (null);
    	itemListView.setOnItemSelectedListener(null);
    	itemListView.setOnFocusChangeListener(null);
    	itemListView.setOnKeyListener(null);
    	
    	
    	infoLayout.removeAllViews ();
    	buttonLayout.removeAllViews ();
    	final LinearLayout buttonCtrl = (LinearLayout) rootView.findViewById (R.id.exitbuttonlayout);
    	buttonCtrl.removeAllViews ();
    	
    	// Lists are cleared in place, so any adapter or holder sharing them sees them empty.
    	if (this.items != null)
    		this.items.clear();

		if (this.extraItems != null)
			this.extraItems.clear();

    	if (this.originalItems != null)
    		this.originalItems.clear();

        if (adView != null)
        	adView.destroy();
        
        // Nulled after destroy, so a second release skips destroy.
        adView = null;
        uiHandler.removeMessages (0);
    	normalAdLayout.removeAllViews();
    	largeAdLayout.removeAllViews();

    	//------------------------------------------------------
        context.unregisterReceiver(closeReceiver);
        //------------------------------------------------------  
        context.unregisterReceiver(mediaReceiver);
		//------------------------------------------------------

		if (loadTask != null)
			loadTask.cancel(true);

		loadTask = null;

		if (this.displayItems != null)
			this.displayItems.clear();
	}

	/**
	 * Same as playFromList, except that it also passes list to ChannelListHolder before playing.
	 * Its guard is written as the negation of the same five-field match.
	 */
	public final void playFromListCached (ContentType type, int server, List list, int index, String path)
	{	  
	    if (type == ContentType.M3UFILE)
        {
	        if (ChannelRegistry.getChannels().get(0).state == 0 ||
	        	 ChannelRegistry.getChannels().get(0).serviceType != type ||
	        	 !ChannelRegistry.getChannels().get(0).itemId.equals(((Channel)list.get(index)).id) ||
	        	 !ChannelRegistry.getChannels().get(0).genreId.equals(path) ||
	        	 ChannelRegistry.getChannels().get(0).serverIndex != server)
	        {
		        if (callback != null)
		        	callback.onCancel ();
		    	
				// The list is handed over before the url check, so it is set even when the url is
				// null.
				ChannelListHolder.setList(list);
		    	
		  		String uri = ((Channel)list.get(index)).url;
		  		if (uri != null)
		  		{
		  			((Channel)list.get(index)).currentUrl = uri;
		  			
		  			Message msg = mainHandler.obtainMessage (msgSave, index, 1);
		  			mainHandler.sendMessage (msg);
		  			
		  			ChannelRegistry.getChannels().get(0).state = 1;
		  			ChannelRegistry.getChannels().get(0).serviceType = type;
		  			ChannelRegistry.getChannels().get(0).itemId = ((Channel)list.get(index)).id;
		  			ChannelRegistry.getChannels().get(0).name = ((Channel)list.get(index)).name;
		  			ChannelRegistry.getChannels().get(0).url = uri;
		  			ChannelRegistry.getChannels().get(0).genreId = path;
		  			ChannelRegistry.getChannels().get(0).position = index + 1;
		  			ChannelRegistry.getChannels().get(0).serverIndex = server;  	
		  			
		  			if (((Channel)list.get(index)).lock.toUpperCase ().equals("LOCK"))
		  				ChannelRegistry.getChannels().get(0).locked = true;
		  			else
		  				ChannelRegistry.getChannels().get(0).locked = false;
		  			
		  	    	ContentLoader.load(ChannelRegistry.getChannels().get(0), (Channel)list.get(index), null);
		  		}
	        }
        }
	}

    /**
     * Shows only the item pane for folder catId, selects itemId and gives it focus; the category
     * list is filled without a selection listener.
     */
    public final void showItems (ContentType type, String itemId, String catId)
    {
    	WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Point point = new Point();
        disp.getSize(point);

        // Slides past both the category and item widths plus a gap, scaled from 1280. A 1920-pixel
        // display gives 450 + 450 + 30 = 930, so x = -930.
        float loc = (point.x * 300 / 1280 + point.x * 300 / 1280 + point.x * 20 / 1280) * -1;
        slideTo(loc, null, 0);   	
		//--------------------------------------
    	this.topLayout.setVisibility (View.INVISIBLE);
    	this.categoryServerLayout.setVisibility (View.INVISIBLE);
    	this.categoryLayout.setVisibility (View.INVISIBLE);
    	this.itemLayout.setVisibility (View.VISIBLE);
    	this.infoLayout.setVisibility (View.INVISIBLE);
    	
    	this.buttonLayout.removeAllViews ();
         	    	
    	int itemPos = 0;
    	if (type == ContentType.M3UFILE)
    	{
    		// fall back to the favourites when the folder is empty
    		catId = PlaylistManager.getListByName(catId).size() > 0? catId : "dafav";
    		
    		// The quiet variant is used, so setting the category here does not run
    		// catSelectListener.
    		selectedCategory = this.populateCategoriesQuiet(ContentType.M3UDIR, catId);
        	itemPos = this.populateItems (ContentType.M3UFILE, itemId, catId);     	
        	
    		View   item = this.itemListView.getSelectedView();
    		int    h = item != null? item.getHeight() + this.itemListView.getDividerHeight() : 0;
    		int    t  = this.itemListView.getFirstVisiblePosition();
    		int    b  = this.itemListView.getLastVisiblePosition();
    		
    		// Centers the selected channel with the same half-screen offset as showCategory.
    		this.itemListView.setSelectionFromTop(itemPos, (b-t)*h/2);
    		
    		selectedItem = itemPos;
    		// populateItems returns 0 when nothing matches, so with an empty list selectedId
    		// keeps the empty value set by populateItems.
    		if (itemPos < items.size())
    			selectedId = ((Channel)items.get(itemPos)).id;
    	}
    	
        this.itemListView.requestFocus();
        this.itemListView.requestFocusFromTouch();

		// The main button set replaces any delete buttons left by showCategory.
		showMainButtons ();
    }

    /**
     * Asks before clearing the whole playlist; PlaylistClearClickListener gets the dialog, and
     * CancelClickListener2 handles the no button.
     */
    public final void confirmDeleteAll()
    {    	
    	//------------------------------------------------------
    	final LayoutInflater factory = (LayoutInflater)this.context.getSystemService("layout_inflater");        
    	final View msgView = factory.inflate(R.layout.popup_yes_no, null);
    	final Dialog dialog = new Dialog(this.context, R.style.dialog);
    	//------------------------------------------------------
    	dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
    	dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    	
    	//------------------------------------------------------
    	msgView.setBackgroundResource (R.drawable.popup_yes_no_bg);
    	TextView msg = (TextView)msgView.findViewById (R.id.dig_text);
    	
    	msg.setText(R.string.confirm_alldelete);

    	Button confirmButton = (Button)msgView.findViewById(R.id.btn_ok);
    	Button cancelButton = (Button)msgView.findViewById(R.id.btn_no);
    	confirmButton.setOnClickListener(  	                        
    			new PlaylistClearClickListener (this, dialog));
    	cancelButton.setOnClickListener(  	                        
    			new CancelClickListener2 (this, dialog));
    	
    	//------------------------------------------------------
        dialog.setContentView(msgView);
        PreferenceStore.setDialogLayout (this.context, dialog, 500, 80, 0);
        dialog.show();
    }
	//------------------------------------------------------

	private View.OnClickListener topButtonListener = new ControlButtonClickListener (this);

	private View.OnClickListener exitListener = new ButtonClickListener3(this);

    /**
     * Entries shown by the storage browser: ".." first when present, then folders, then M3U files.
     * showStorageList's adapter shares this list.
     */
    List<ListItem> displayItems = null;
    /**
     * Folder part of displayItems, including the ".." entry.
     */
    List folderItems = null;
    List fileItems = null;

    /**
     * Registered in createView for media and ad actions and unregistered in release.
     */
    private BroadcastReceiver mediaReceiver = new PlayerActionReceiver(this, (byte) 0);
    
    private View.OnKeyListener keyListener = new RemoteKeyListener(this);

    /**
     * Attached to itemListView by showStorageList in place of the channel listeners.
     */
    public AdapterView.OnItemClickListener externalItemClick = new ListItemClickListener2(this);
    
    public AdapterView.OnItemSelectedListener externalItemSelect = new ListItemSelectListener(this);
    
    //------------------------------------------------------
    private BroadcastReceiver closeReceiver = new PlayerActionReceiver(this, (byte) 0);
    //------------------------------------------------------
	
	public static PlaybackCallbacks callback;
	
}
