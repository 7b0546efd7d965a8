/*
 * Keeps the playlist model in five static slots, each a MediaItem whose genres list holds channels
 * and whose links list holds group folders, alongside static favorites and groups, and runs
 * loading on a PlaylistWorker thread. startLoad resets slot 0, points the instance lists at slot
 * 0's new lists, stops any old worker and queues load code 0 on a fresh one. The worker calls
 * downloadPlaylist, then parsePlaylistFile, and fills those lists. The static helpers read the
 * same slots, so a loader must be constructed first.
 */
package com.qualevik.quasar;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.qualevik.quasar.util.PathUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public final class PlaylistLoader {
	/**
	 * Shared by every loader; startLoad and the worker empty and refill it in place, so the list
	 * returned for "dafav" stays the live one until another loader is constructed.
	 */
	static List favorites;
	/**
	 * After startLoad, this and the other slot-backed lists below are the very list objects of
	 * slot 0, so the worker's additions show up in the slot.
	 */
	List channels;
	private List pendingList;
	List groupInfos;
	Context context;
	private List recordList;
	private List historyList;
	private final boolean loading;
	private final boolean cancelled;
	private List streamList;
	private String lastList;
	private String lastUrl;
	private String groupName;
	private String channelName;
	private String logoUrl;
	private String epgName;
	private String streamUrl;
	private int progress;
	private long startTime;
	private String macAddress;
	StringBuffer log;
	boolean showAds;
	private AccountStatus accountStatus;
	private final int stateIdle;
	private final int stateBusy;
	private final int stateDone;
	private final int stateError;
	private Handler handler;
	private PlaylistWorker worker;
	StatusListener statusListener;
	
	final int mediaTypeAll;
	final int mediaTypeLive;
	final int mediaTypeVod;
	final int mediaTypeSeries;
	final int mediaTypeCatchup;
	final int mediaTypeRadio;
	final int mediaTypeRecord;
	final int mediaTypeOther;
	
	/**
	 * Stays -1 until startLoad sets it to 0; getGroupChannels("*"), clearFavorites and
	 * mergeFavorites index slots with it and need that done first.
	 */
	private static int currentSlot = -1;
	
	/**
	 * Polled by the worker between steps; true while startLoad shuts down an old worker, and from
	 * stop() until the next startLoad.
	 */
	boolean stopping;
	/**
	 * One ItemGroup per folder, named by the folder's id and holding the channels whose groupId
	 * equals that id.
	 */
	static List groups;
	static List favoriteGroups;
	
	/**
	 * Five MediaItems created by the constructor; their lists start null until startLoad makes
	 * slot 0's, or the getters below create genres and links on demand.
	 */
	private static List slots;
	

	    /**
	     * Creates the slot's channel list on first use so callers never get null, and hands back
	     * the live list, so edits to it change the slot.
	     */
	    public static List getSlotChannels(int slotIndex) {
	        if (((MediaItem) slots.get(slotIndex)).genres == null) {
	            ((MediaItem) slots.get(slotIndex)).genres = new ArrayList();
	        }
	        return ((MediaItem) slots.get(slotIndex)).genres;
	    }

	    public static List getSlotGroupInfos(int slotIndex) {
	        if (((MediaItem) slots.get(slotIndex)).links == null) {
	            ((MediaItem) slots.get(slotIndex)).links = new ArrayList();
	        }
	        return ((MediaItem) slots.get(slotIndex)).links;
	    }

	    /**
	     * The old list is emptied before being replaced, so anyone still holding it, such as the
	     * channels field for slot 0, sees it empty and is not linked to the new one.
	     */
	    public static void clearSlotChannels(int slotIndex) {
	        if (((MediaItem) slots.get(slotIndex)).genres != null) {
	            ((MediaItem) slots.get(slotIndex)).genres.clear();
	        }
	        ((MediaItem) slots.get(slotIndex)).genres = new ArrayList();
	    }

	    public static void clearSlotGroupInfos(int slotIndex) {
	        if (((MediaItem) slots.get(slotIndex)).links != null) {
	            ((MediaItem) slots.get(slotIndex)).links.clear();
	        }
	        ((MediaItem) slots.get(slotIndex)).links = new ArrayList();
	    }

	    public static int getCurrentSlot() {
	        return currentSlot;
	    }

		/**
		 * Appends without checking for a folder with the same id.
		 */
		public static void addGroupInfo(int slotIndex, StreamFolder folder) {
	        if (((MediaItem) slots.get(slotIndex)).links == null) {
	            ((MediaItem) slots.get(slotIndex)).links = new ArrayList();
	        }
	        ((MediaItem) slots.get(slotIndex)).links.add(folder);
	    }
	    

	    /**
	     * Empties the old groups in place, then builds new ones; favoriteGroups is left empty. The
	     * slot's links and genres must both exist. Each channel joins the group whose name equals
	     * its groupId, so a channel with groupId "3" lands in the group built from folder id "3";
	     * the work grows as folders times channels.
	     */
	    public static void rebuildGroups(int slotIndex) {
	        if (groups != null) {
	            for (int g = 0; g < groups.size(); g++) {
	                ((ItemGroup) groups.get(g)).items.clear();
	                ((ItemGroup) groups.get(g)).subItems.clear();
	            }
	            groups.clear();
	        }
	        if (favoriteGroups != null) {
	            for (int fg = 0; fg < favoriteGroups.size(); fg++) {
	                ((ItemGroup) favoriteGroups.get(fg)).items.clear();
	                ((ItemGroup) favoriteGroups.get(fg)).subItems.clear();
	            }
	            favoriteGroups.clear();
	        }
	        groups = new ArrayList();
	        favoriteGroups = new ArrayList();

	        for (int i = 0; i < ((MediaItem) slots.get(slotIndex)).links.size(); i++) {
	            ItemGroup grp = new ItemGroup();
	            grp.name = ((StreamFolder) ((MediaItem) slots.get(slotIndex)).links.get(i)).id;
	            grp.items = new ArrayList();
	            grp.subItems = new ArrayList();
	            for (int j = 0; j < ((MediaItem) slots.get(slotIndex)).genres.size(); j++) {
	                if (((StreamFolder) ((MediaItem) slots.get(slotIndex)).links.get(i)).id
	                        .equals(((Channel) ((MediaItem) slots.get(slotIndex)).genres.get(j)).groupId)) {
	                    grp.items.add((Channel) ((MediaItem) slots.get(slotIndex)).genres.get(j));
	                }
	            }
	            groups.add(grp);
	        }
	    }

	    /**
	     * groupId must not be null. "*" returns the current slot's channel list itself and "dafav"
	     * the favorites list itself; any other id returns the first group whose name matches, or a
	     * new empty list when none does.
	     */
	    public static List getGroupChannels(String groupId) {
	        List result = new ArrayList();
	        if (groupId.equals("*")) {
	            result = ((MediaItem) slots.get(currentSlot)).genres;
	        } else if (groupId.equals("dafav")) {
	            result = favorites;
	        } else {
	            for (int i = 0; i < groups.size(); i++) {
	                if (((ItemGroup) groups.get(i)).name.equals(groupId)) {
	                    result = ((ItemGroup) groups.get(i)).items;
	                    break;
	                }
	            }
	        }
	        return result;
	    }

	    /**
	     * No duplicate check: adding the same channel twice lists it twice.
	     */
	    public static List addFavorite(Channel fav) {
	        if (favorites == null) {
	            favorites = new ArrayList();
	        }
	        favorites.add(fav);
	        return favorites;
	    }

	    /**
	     * Removes every entry with that id, not only the first. The i-- keeps the index on the
	     * element shifted into the freed place: for ids [a, a, b], removing a deletes index 0
	     * twice and keeps b.
	     */
	    public static List removeFavorite(Channel fav) {
	        if (favorites == null) {
	            favorites = new ArrayList();
	        }
	        for (int i = 0; i < favorites.size(); i++) {
	            if (((Channel) favorites.get(i)).id.equals(fav.id)) {
	                favorites.remove(i--);
	            }
	        }
	        return favorites;
	    }

	    /**
	     * Favorite flags are reset only on the current slot's channels, so that slot's genres list
	     * must exist.
	     */
	    public static void clearFavorites() {
	        if (favorites == null) {
	            favorites = new ArrayList();
	        }
	        favorites.clear();
	        List channelList = ((MediaItem) slots.get(currentSlot)).genres;
	        for (int i = 0; i < channelList.size(); i++) {
	            ((Channel) channelList.get(i)).favorite = false;
	        }
	    }

	    /**
	     * Marks the channels of the current slot that match the given ones as favorites
	     * and returns the entries that matched no channel.
	     */
	    public static List mergeFavorites(List favList) {
	        List notFound = new ArrayList();
	        if (favorites == null) {
	            favorites = new ArrayList();
	        }
	        // Existing favorites are dropped first, but favorite flags already set on other
	        // channels are not cleared here.
	        favorites.clear();

	        for (int i = 0; i < favList.size(); i++) {
	            boolean has = false;
	            for (int j = 0; j < ((MediaItem) slots.get(currentSlot)).genres.size(); j++) {
	                Channel channel = (Channel) ((MediaItem) slots.get(currentSlot)).genres.get(j);
	                // Both id and name must match; the slot's own channel object is added, and
	                // every matching channel is, so duplicate channels add more than one entry.
	                if (((Channel) favList.get(i)).id.equals(channel.id)
	                        && ((Channel) favList.get(i)).name.equals(channel.name)) {
	                    has = true;
	                    channel.favorite = true;
	                    favorites.add(channel);
	                }
	            }
	            if (!has) {
	                notFound.add((Channel) favList.get(i));
	            }
	        }
	        return notFound;
	    }

	private PlaylistParser parser;
	
	/**
	 * Replaces the static slots and favorites, so constructing another loader discards the
	 * previous one's data for every static helper.
	 */
	public PlaylistLoader(Context ctx) {
		loading = false;
		cancelled = false;
		streamList = new ArrayList();
		lastList = null;
		lastUrl = null;
		
		groupName = "";
		channelName = "";
		logoUrl = "";
		epgName = "";
		streamUrl = null;
		progress = 0;
		startTime = 0;
		showAds = false;
		parser = null;
		
		stateIdle = 0;
		stateBusy = 1;
		stateDone = 2;
		stateError = 3;		
		
		handler = new LoaderHandler(this);
		
		mediaTypeAll = 0;
		mediaTypeLive = 1;
		mediaTypeVod = 2;
		mediaTypeSeries = 3;
		mediaTypeCatchup = 4;
		mediaTypeRadio = 5;
		mediaTypeRecord = 6;
		mediaTypeOther = 7;		
		
		slots = new ArrayList();

		for (int i = 0; i < 5; i++) {
			MediaItem slot = new MediaItem();
			slots.add(slot);
		}
		
		lastUrl = null;
		context = ctx;
		streamUrl = null;
		progress = 0;
		
		favorites = new ArrayList();		
		
	}

	public final void setStatusListener(StatusListener listener) {
		statusListener = listener;
	}
	
	/**
	 * Deletes the saved copy first, so a failed download leaves no file; the worker checks for
	 * that file rather than the result. Reads the whole response into memory, ending each line
	 * with "\n", with 5-second connect and read timeouts.
	 */
	public final int downloadPlaylist(String url) {
		URL u;
        URLConnection c;
        InputStream is = null;
        InputStreamReader isr;
        BufferedReader buffReader;
    
        String data = null;
    
        File localFile = new File (PathUtil.getBasePath(context)+"/databases/iptv.m3u");
        if (localFile.exists()) {
          localFile.delete();
        } 
        
        try {
        	
			try {
				u = new URL(url);
				c = u.openConnection();
				c.setConnectTimeout(5000);
				c.setReadTimeout(5000);
	            is = c.getInputStream();
	            isr = new InputStreamReader (is);
	            buffReader = new BufferedReader(isr);
	
	            StringBuilder sb = new StringBuilder();
	            String line;
	            while (( line = buffReader.readLine()) != null) {
	                sb.append(line+"\n");
	            }
	            
	            data = sb.toString();
	            is.close();
            
            } catch (final MalformedURLException | IllegalStateException | IllegalArgumentException me) {

            } catch (ClientProtocolException e) {

			} catch (IOException e) {

			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
            
            // data stays null after a caught download error, so nothing is written, yet the method
            // still returns 1; -1 comes only from exceptions that reach the outer catch.
            if (data != null) {

            	// mkdir creates only this last directory level and returns false when the base
            	// path itself is missing.
            	File extDir = new File (PathUtil.getBasePath(context)+"/databases");
                if (!extDir.exists()) {
                  extDir.mkdir();
                }
                
            	File f = new File(PathUtil.getBasePath(context)+"/databases/iptv.m3u");
    			
            	try {
            		// false opens the file for overwriting rather than appending; println adds one
            		// more line separator after the data.
            		FileWriter fw = new FileWriter(f, false);
                	PrintWriter pw = new PrintWriter ( fw ) ;
                	pw.println ( data ) ;
                	pw.close ( ) ;
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
            	
            }
			
        } catch (final Exception e) {	
        	e.printStackTrace();
        	return -1;
        }
		
		return 1;
	}
	
	/**
	 * The file name is saved to preferences before parsing, so it is stored even when parsing
	 * fails; any exception yields null, which the worker reports as a parse failure.
	 */
	private ParsedPlaylist parsePlaylist(String filePath) {
		File file = new File(filePath);
		ParsedPlaylist list = null;
		
		String fileName = file.getName();
		
		PrefUtil.saveFileName(fileName);
		
		try {
			
			// Stored in the field before parsing so a cancel() from startLoad or stop on another
			// thread reaches this parser.
			parser = new PlaylistParser();			
			list = parser.parse(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}

	/**
	 * Static bridge through which PlaylistWorker calls the private parsePlaylist.
	 */
	static ParsedPlaylist parsePlaylistFile(PlaylistLoader loader, String filePath) {
		return loader.parsePlaylist(filePath);
	}
	
	/**
	 * Always returns true; the load itself runs on the worker, which reports the outcome through
	 * statusListener and DLMSG broadcasts.
	 */
	public final boolean startLoad(String url, boolean useAds) {
		
		showAds = useAds;
		
		Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
        intent.putExtra("DLMSG", "M3U, Start");
        context.sendBroadcast(intent);
		
		currentSlot = 0;
		// Old lists are emptied in place before new ones are made, so any holder of the old lists
		// sees them empty.
		if (((MediaItem) slots.get(currentSlot)).genres != null) {
	        ((MediaItem) slots.get(currentSlot)).genres.clear();
			
		}
		
		if (((MediaItem) slots.get(currentSlot)).seasons != null) {
			((MediaItem) slots.get(currentSlot)).seasons.clear();
		}
		
		if (((MediaItem) slots.get(currentSlot)).links != null) {
			((MediaItem) slots.get(currentSlot)).links.clear();
		}
		
		if (((MediaItem) slots.get(currentSlot)).children != null) {
			((MediaItem) slots.get(currentSlot)).children.clear();
		}
		
		if (((MediaItem) slots.get(currentSlot)).tags != null) {
			((MediaItem) slots.get(currentSlot)).tags.clear();
		}
		
		// Groups are emptied here and the lists replaced further down, so old holders are left
		// with empty groups.
		if (favoriteGroups != null) {
            for (int i = 0; i < favoriteGroups.size(); i++) {
                ((ItemGroup) favoriteGroups.get(i)).items.clear();
                ((ItemGroup) favoriteGroups.get(i)).subItems.clear();
            }
        }
        if(groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                ((ItemGroup) groups.get(i)).items.clear();
                ((ItemGroup) groups.get(i)).subItems.clear();
            }
        }		
		
		// The Wi-Fi MAC address is read once per loader and kept.
		if (macAddress == null) {
			WifiManager mng = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			WifiInfo info = mng.getConnectionInfo();

			macAddress = info.getMacAddress();
		}
		
		((MediaItem) slots.get(currentSlot)).builder = new StringBuffer(64);
		((MediaItem) slots.get(currentSlot)).metadata = new AccountStatus();
		((MediaItem) slots.get(currentSlot)).genres = new ArrayList();
		((MediaItem) slots.get(currentSlot)).seasons = new ArrayList();
		((MediaItem) slots.get(currentSlot)).links = new ArrayList();
		((MediaItem) slots.get(currentSlot)).children = new ArrayList();
		((MediaItem) slots.get(currentSlot)).tags = new ArrayList();

		log = ((MediaItem) slots.get(currentSlot)).builder;
		accountStatus = ((MediaItem) slots.get(currentSlot)).metadata;
		channels = ((MediaItem) slots.get(currentSlot)).genres;
		pendingList = ((MediaItem) slots.get(currentSlot)).seasons;
		groupInfos = ((MediaItem) slots.get(currentSlot)).links;
		recordList = ((MediaItem) slots.get(currentSlot)).children;
		historyList = ((MediaItem) slots.get(currentSlot)).tags;

		favorites.clear();
        groups = new ArrayList();
        favoriteGroups = new ArrayList();		
		
		// stopping makes an old worker quit at its next check; it is set back to false only after
		// the old worker is dropped and before the new one starts.
		stopping = true;
		if (parser != null) {
			parser.cancel();
		}
		
		// Ask a running worker to stop and wait up to two seconds for it
		if (worker != null) {
			worker.clearQueue();
			worker.enqueue(1);
			int tried = 0;
			while (tried < 20 && !worker.isFinished()) {
				
				tried = tried + 1;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		}
		worker = null;
		
		stopping = false;
		
		// The path is set after start() but before enqueue(0); the worker reads it only when
		// handling code 0, and the queue hand-off makes this write visible to it.
		worker = new PlaylistWorker(this);
		worker.start();
		worker.setPlaylistPath(url);
		worker.resetRetries();
		worker.enqueue(0);
		return true;
		
	} 
	
	/**
	 * Same shutdown as startLoad, then empties all five slots' lists and the groups in place.
	 * stopping stays true until the next startLoad.
	 */
	public final void stop() {
        int tried;
        stopping = true;
        if (parser != null) {
            parser.cancel();
        }
        if (this.worker != null) {
            this.worker.clearQueue();
            this.worker.enqueue(1);
            tried = 0;
            while (tried < 20 && !this.worker.isFinished()) {
                tried++;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        this.worker = null;
        for (int i = 0; i < 5; i++) {
            ((MediaItem) slots.get(i)).genres.clear();
            ((MediaItem) slots.get(i)).seasons.clear();
            ((MediaItem) slots.get(i)).links.clear();
            ((MediaItem) slots.get(i)).children.clear();
            ((MediaItem) slots.get(i)).tags.clear();
        }
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                ((ItemGroup) groups.get(i)).items.clear();
                ((ItemGroup) groups.get(i)).subItems.clear();
            }
            groups.clear();
        }
        if (favoriteGroups != null) {
            for (int i = 0; i < favoriteGroups.size(); i++) {
                ((ItemGroup) favoriteGroups.get(i)).items.clear();
                ((ItemGroup) favoriteGroups.get(i)).subItems.clear();
            }
            favoriteGroups.clear();
        }
	}
	
}
