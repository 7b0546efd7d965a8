/*
 * Connects to a portal that answers HTTP GET requests with JSON, and turns the replies into
 * channel, video, folder, programme-guide and account lists that the app reads through static
 * accessors. `start` resets the first of five static `MediaItem` slots and stores the connection
 * values in it. It points this object's list fields at that slot's lists and then starts a fresh
 * `DownloadThread`. That thread calls back into the package-private loaders, and `stop` cancels
 * it. Each loader builds its parameters with `MediaConfig`, sends them through `fetchStream` and
 * `openStream`, decodes the reply as ISO-8859-1, reads its "js" member and appends to the shared
 * lists. Progress and failures go out as broadcast intents carrying a "DLMSG" extra. Because most
 * state is static, a new instance or a new `start` replaces the lists that every caller sees.
 */
package com.qualevik.quasar;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.qualevik.quasar.media.MediaConfig;
import com.qualevik.quasar.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public final class StalkerClient {
	Context context;

	final int kind0 = 0;
	final int kind1 = 1;
	final int kind2 = 2;
	final int kind3 = 3;
	final int kind4 = 4;
	final int kind5 = 5;
	final int kind6 = 6;
	final int kind7 = 7;
		
	/**
	 * Five slots made by the constructor. Being static, it is replaced for every caller whenever a
	 * new instance is built. `start` fills only slot 0, and the slot-based methods take the slot
	 * index as `pos`.
	 */
	static List mediaItems;
	private String macAddress;
	private String userName;
	private String password;
	/**
	 * Alias of slot 0's `genres` list, set by `start`. `loadChannels` appends channels to it, so
	 * `getItvCategories(0)` returns the same objects.
	 */
	List channels;
	/**
	 * Alias of slot 0's `seasons` list, filled by `loadVodPage`. The other list fields below alias
	 * `episodes`, `links`, `children` and `tags` of slot 0 in the same way.
	 */
	List vodItems;
	private List extraList;
	private List tagList;

	List linkFolders;
	List vodFolders;
	
	/**
	 * Created empty and not read by any method here.
	 */
	private List pendingItems = new ArrayList();
	
	public ToggleListener listener;
	/**
	 * Handler bound to this client. It is created per instance, while `downloadThread` is shared.
	 */
	private Handler handler = new MessageHandler(this);
	/**
	 * Single worker shared by all instances. `start` and `stop` wait for it to finish, then drop
	 * the reference.
	 */
	static DownloadThread downloadThread;
	SizeListener sizeListener;
	
	/**
	 * Channels whose flag field is "1", each paired with its position in `channels`.
	 * `loadChannels` rebuilds it on every run.
	 */
	static List indexedItems;

	private String statusText = null;
	private String cookie = null;
	private String apiVersion = "";
	private String deviceId = "";
	private String serial = "";
	private String extra = "";
	private String errorMessage = null;

	/**
	 * Slot used by `clearFavorites`, `getChannelsByGenre` and `getVodByGenre`. It stays -1 until
	 * `start` sets it to 0, so those methods need `start` to have run first.
	 */
	private static int currentIndex = -1;
	
	/**
	 * Sent by `sendModeRequest` as the playback parameter.
	 */
	int playbackMode = 0;
	long lastUpdated = 0;
	/**
	 * Read by `openStream` and by the parse loops. `stop` sets it and leaves it set, so every
	 * later request returns null until the next `start`.
	 */
	boolean cancelled = false;
	/**
	 * Set by any parser that runs out of memory. Cleared by `start` and `clearOutOfMemory`.
	 */
	boolean outOfMemory = false;
	
	private int memoryClass = 0;
	/**
	 * Copy of the `forceRefresh` argument of `start`, handed back to the toggle listener by
	 * `sendModeRequest`.
	 */
	boolean callbackTag = false;
			
	//channel groups
	static List favorites;	
	static List groups;
	static List subGroups;
	
	private static List cache;
		
	/**
	 * Passed with the token and MAC address to `MediaConfig.buildHeaderList` on every request.
	 */
	String agent;
	String timeZoneId;
	int timeZoneOffsetSeconds;
	private final int stateNone = 0; 
	private final int stateActive = 1; 
	
	/**
	 * Points at slot 0's builder. `start` replaces both of these fields on each run.
	 */
	StringBuffer statusLog;
	/**
	 * Slot 0's account record, which `loadAccountStatus` fills in place.
	 */
	AccountStatus accountStatus;

	/**
	 * Builds five empty slots and an empty favorites list. Both are static, so any favorites built
	 * by earlier instances are dropped.
	 */
	public StalkerClient(Context context) {
		mediaItems = new ArrayList();
		
		for(int i = 0; i < 5; i++) {
			MediaItem mediaItem = new MediaItem();
			mediaItems.add(mediaItem);
		}
		
		cookie = null;
		this.context = context;
		errorMessage = null;
		playbackMode = 0;
		cancelled = false;
		favorites = new ArrayList();		
		
		outOfMemory = false;
	}
		
	/**
	 * Appends without checking for duplicates. Adding the same channel twice stores two entries,
	 * and `removeChannel` later removes both because it matches by id.
	 */
	public static List addChannel(Channel channel) {
		
		if (favorites == null) {
			favorites = new ArrayList();
		}
		
		favorites.add(channel);
		return favorites;
		
	}

	public static List removeChannel(Channel channel) {
		
		if (favorites == null) {
			favorites = new ArrayList();
		}
		
		// Stepping `i` back keeps the loop on the element that slid into the freed position. For
		// ids [a, a, b], removing a deletes index 0, retries index 0, deletes the second a, and
		// leaves [b].
		for(int i = 0; i < favorites.size(); i++) {
			if (((Channel)favorites.get(i)).id.equals(channel.id)) {
				favorites.remove(i);
				i--;
			}					
		}
	
		return favorites;
		
	}

	/**
	 * Argument names do not match the slot fields they fill. `description` becomes the slot's
	 * `logoUrl`, and `thumbnail` becomes its `itemId`. The slot's `thumbnail` field is set to "".
	 * The slot-based methods use `logoUrl`, `itemId` and `thumbnail` as base URL, request path and
	 * token. Always returns true, even when no worker starts.
	 */
	public final boolean start(String link, String url, String description, String thumbnail, String macAddress, String userName, String password, boolean forceRefresh) {
		
		this.outOfMemory = false;
		this.callbackTag = forceRefresh;
			
		Intent startIntent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
		startIntent.putExtra("DLMSG", "Stalker, Start");
		context.sendBroadcast(startIntent);

		
		// Clears the old lists in place before they are replaced further down. Callers that still
		// hold a list from an accessor therefore see it emptied rather than holding stale entries.
		if (((MediaItem)mediaItems.get(0)).genres != null) {
			((MediaItem)mediaItems.get(0)).genres.clear();
		}

		if (((MediaItem)mediaItems.get(0)).seasons != null) {
			((MediaItem)mediaItems.get(0)).seasons.clear();
		}

		if (((MediaItem)mediaItems.get(0)).links != null) {
			((MediaItem)mediaItems.get(0)).links.clear();
		}

		if (((MediaItem)mediaItems.get(0)).children != null) {
			((MediaItem)mediaItems.get(0)).children.clear();
		}

		if (((MediaItem)mediaItems.get(0)).tags != null) {
			((MediaItem)mediaItems.get(0)).tags.clear();
		}

		// Group contents are cleared in place here, then the group lists themselves are replaced
		// near the end of this method.
		if (subGroups != null) {
			for (int i = 0; i < subGroups.size(); i++) {
				((ItemGroup)subGroups.get(i)).items.clear();
				((ItemGroup)subGroups.get(i)).subItems.clear();
			}
		}
		
		if (groups != null) {
			for (int i = 0; i < groups.size(); i++) {
				((ItemGroup)groups.get(i)).items.clear();
				((ItemGroup)groups.get(i)).subItems.clear();
			}
		}
		
		this.macAddress = macAddress;
		// From here the static accessors that use `currentIndex` read slot 0.
		currentIndex = 0;
		
		// With no MAC given, the device's own address is used for request headers. The slot's
		// `itemType` still stores the argument exactly as passed, which may be null.
		if (this.macAddress == null) {
			this.macAddress = NetworkUtils.getMacAddress(context, true);
		}
	
		this.userName = userName;
		this.password = password;
		
		((MediaItem)mediaItems.get(0)).url = url;
		((MediaItem)mediaItems.get(0)).position = 0;
		((MediaItem)mediaItems.get(0)).title = link;
		((MediaItem)mediaItems.get(0)).logoUrl = description;
		((MediaItem)mediaItems.get(0)).itemId = thumbnail;
		((MediaItem)mediaItems.get(0)).itemType = macAddress;
		((MediaItem)mediaItems.get(0)).group = userName;
		((MediaItem)mediaItems.get(0)).description = password;
		
		((MediaItem)mediaItems.get(0)).thumbnail = "";
		((MediaItem)mediaItems.get(0)).timestamp = 0;
		((MediaItem)mediaItems.get(0)).builder = new StringBuffer(64);

		((MediaItem)mediaItems.get(0)).metadata = new AccountStatus();

		// Each slot list is cleared and then replaced by a new one. Old references obtained from
		// accessors keep the emptied old list and never see data loaded after this call.
		if (((MediaItem)mediaItems.get(0)).genres != null) {
			((MediaItem)mediaItems.get(0)).genres.clear();
		}
		((MediaItem)mediaItems.get(0)).genres = new ArrayList();
		
		if (((MediaItem)mediaItems.get(0)).seasons != null) {
			((MediaItem)mediaItems.get(0)).seasons.clear();
		}
		((MediaItem)mediaItems.get(0)).seasons = new ArrayList();
		
		if (((MediaItem)mediaItems.get(0)).episodes != null) {
			((MediaItem)mediaItems.get(0)).episodes.clear();
		}
		((MediaItem)mediaItems.get(0)).episodes = new ArrayList();
		
		if (((MediaItem)mediaItems.get(0)).links != null) {
			((MediaItem)mediaItems.get(0)).links.clear();
		}
		((MediaItem)mediaItems.get(0)).links = new ArrayList();
		
		if (((MediaItem)mediaItems.get(0)).children != null) {
			((MediaItem)mediaItems.get(0)).children.clear();
		}
		((MediaItem)mediaItems.get(0)).children = new ArrayList();
		
		if (((MediaItem)mediaItems.get(0)).tags != null) {
			((MediaItem)mediaItems.get(0)).tags.clear();
		}
		((MediaItem)mediaItems.get(0)).tags = new ArrayList();

		// The aliases must be taken after the new lists exist. Otherwise the loaders would fill
		// lists that the accessors no longer return.
		statusLog = ((MediaItem)mediaItems.get(0)).builder;
		accountStatus = ((MediaItem)mediaItems.get(0)).metadata;
		
		this.channels = ((MediaItem)mediaItems.get(0)).genres;
		vodItems = ((MediaItem)mediaItems.get(0)).seasons;
		extraList = ((MediaItem)mediaItems.get(0)).episodes;
		linkFolders = ((MediaItem)mediaItems.get(0)).links;
		vodFolders = ((MediaItem)mediaItems.get(0)).children;
		tagList = ((MediaItem)mediaItems.get(0)).tags;
		
		// Fresh static index and group lists. `getChannelsByGenre` and `getVodByGenre` fail on a
		// null list, so they depend on this line having run.
		indexedItems = new ArrayList();
		groups = new ArrayList();
		subGroups = new ArrayList();
		
		this.cancelled = false;

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// `getMemoryClass` reports the per-app heap limit in megabytes. Loading starts only when
		// it is at least 74; otherwise only the message below is broadcast.
		memoryClass = activityManager.getMemoryClass();
	
		if (memoryClass >= 74) {		
			// Raising `cancelled` first makes the old worker's pending requests and parse loops
			// stop early.
			this.cancelled = true;
			if (downloadThread != null) {
				downloadThread.clearQueue();
				downloadThread.enqueueCommand(1);  
			
				// Waits at most 20 × 100 ms = 2 s for the old worker to finish. It then drops the
				// reference whether or not the worker has finished.
				int countDown = 0;      
				while (countDown < 20 && ! downloadThread.isFinished()) {
					countDown++; 
					try {
						Thread.sleep( 100 );
					} catch( InterruptedException ie ) {
						ie.printStackTrace();
					}
				} //end while

			} //end if  
			
			downloadThread = null;
		
			// Must be reset before the new worker runs, since `openStream` returns null for every
			// request while it is set.
			this.cancelled = false;
			
			downloadThread = new DownloadThread(this);		
			downloadThread.start();
		
			// The worker receives the same three values stored in slot 0 as `url`, `logoUrl` and
			// `itemId`, and is then given command 0. Command 1 is what `stop` sends before
			// waiting.
			downloadThread.setCredentials(url, description, thumbnail);		
			downloadThread.enqueueCommand(0);	  
		}
		else {
			Intent deviceIntent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
			deviceIntent.putExtra("DLMSG", "Your device is invalid!");
			context.sendBroadcast(deviceIntent);
		}
		
		return true;

	}

	/**
	 * Mirrors the shutdown half of `start`: cancel, send command 1, wait up to 2 s, drop the
	 * worker. It then clears every slot's lists and every group. `cancelled` stays true
	 * afterwards, so later requests return null until `start` runs again.
	 */
	public final void stop() {
		cancelled = true;

		if (downloadThread != null) {
			downloadThread.clearQueue();
			downloadThread.enqueueCommand(1);  

			int countDown = 0;      
			while (countDown < 20 && ! downloadThread.isFinished()) {
				countDown++; 
				try {
					Thread.sleep( 100 );
				} catch( InterruptedException ie ) {
					ie.printStackTrace();
				}
			} //end while
		}
		
		downloadThread = null;
		
		// Clears the lists of all five slots, not only slot 0, so lists held by accessor callers
		// become empty.
		for(int i = 0; i < 5; i++) {
			((MediaItem)mediaItems.get(i)).genres.clear();
			((MediaItem)mediaItems.get(i)).seasons.clear();
			((MediaItem)mediaItems.get(i)).links.clear();
			((MediaItem)mediaItems.get(i)).children.clear();
			((MediaItem)mediaItems.get(i)).tags.clear();
		}
		
		if (subGroups != null) {
			for (int i = 0; i < subGroups.size(); i++) {
				((ItemGroup)subGroups.get(i)).items.clear();
				((ItemGroup)subGroups.get(i)).subItems.clear();
			}
		}
		
		if (groups != null) {
			for (int i = 0; i < groups.size(); i++) {
				((ItemGroup)groups.get(i)).items.clear();
				((ItemGroup)groups.get(i)).subItems.clear();
			}
		}

	}
	
	public final void setPlayerEventListener(ToggleListener toggleListener) {
		this.listener = toggleListener;
	}

	public final void setSizeListener(SizeListener sizeListener) {
		this.sizeListener = sizeListener;
	}	

	/**
	 * Returns the worker's task state, or 1 when no worker exists. `queueRequest` acts only when
	 * the state is -1.
	 */
	public static int getDownloadState() {
		
		if (downloadThread != null) {
			return downloadThread.getTaskState();
		}
		else {
			return 1;
		}
	}
	
	/**
	 * Returns -1 on network, read, parse or memory failure and on cancellation. Returns 0 when the
	 * reply has no "js" array, and 1 after appending folders to vodFolders, which this method
	 * does not clear.
	 */
	int searchFolders(String url, String requestPath, String token, String query) {
			
		// The search text goes only into the parameter list. The reply's "js" member must be an
		// array of folder objects.
		List params = MediaConfig.buildSearchParams(query);
		InputStream inputStream = fetchStream(url, requestPath, token, params);
		
		if (inputStream == null) {
			return -1;
		}

		Reader reader = null;

		try {
			// ISO-8859-1 maps every byte to one character, so decoding never fails on malformed
			// input. Bytes above 127 appear as single Latin-1 characters, not as multi-byte UTF-8
			// text.
			reader = new InputStreamReader(inputStream, "iso-8859-1");
		} 
		catch (UnsupportedEncodingException e) {
		} 
		catch (NullPointerException e) {
		}

		// When no reader could be made, the stream is closed here, because nothing later would
		// close it.
		if (reader == null) {
			try {
				inputStream.close();
			} 
			catch (IOException e) {
			}
			return -1;			
		}
		
		try {		
			
			JSONParser parser = new JSONParser();			
			
			JSONObject obj = (JSONObject)parser.parse(reader);			
			
			JSONArray arr = (JSONArray) obj.get("js");
			if (arr == null) {
				try {
					reader.close();
					inputStream.close();
				} catch (IOException e2) {
				}
				return 0;  // empty data
			}
	
			for (int i = 0; i < arr.size(); i++) {
			
				// Cancelling mid-list returns -1, and the folders already appended stay in
				// `vodFolders`.
				if (cancelled) {
					return -1;
				}
				
				JSONObject item = (JSONObject) arr.get(i);
							
				StreamFolder folder = new StreamFolder();

				// `String.valueOf` turns a missing key into the text "null", not a null reference.
				// The same holds for every field read this way in this class.
				folder.id = String.valueOf(item.get("id"));
				
				// The server's "*" folder is shown under the fixed name "ALL", which matches the
				// id `getChannelsByGenre` treats as the whole list.
				if (folder.id.equals("*")) {
					folder.name = "ALL";
				}
				else {
					folder.name = String.valueOf(item.get("title"));
				}
				vodFolders.add(folder);
			}
			
			parser.reset();

	} catch (IOException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return -1;
		
	} catch (ParseException e) {
			try {
				inputStream.close();
				reader.reset();
				reader.close();
			} catch (IOException e2) {
			}
			return -1;

	} catch (OutOfMemoryError e) {
	    Intent mIntent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
	    mIntent.putExtra("DLMSG", "Not enought Memory");
	    context.sendBroadcast(mIntent);
	    outOfMemory = true;
			try {
				inputStream.close();
				reader.reset();
				reader.close();
			} catch (IOException e2) {
			}
		return -1;
	}
	
	try {
	    reader.close();
		inputStream.close();
	} catch (IOException e) {
	}
	
	return 1;
	
	}	

	/**
	 * Returns the text of one named field of the reply's "js" object. Returns null when the
	 * request, decoding or parsing fails, or when "js" is absent. A present "js" without that
	 * field gives the text "null".
	 */
	String fetchValue(String url, String requestPath, String token) {
		
		// The token is sent twice: once in the parameters built here, and once in the headers
		// built by `fetchStream`.
		List params = MediaConfig.buildAuthParams(token);
		InputStream inputStream = fetchStream(url, requestPath, token, params);
		
		if (inputStream == null) {
			return null;
		}

		Reader reader = null;

		try {
			reader = new InputStreamReader(inputStream, "iso-8859-1");
		} 
		catch (UnsupportedEncodingException e) {
		} 
		catch (NullPointerException e) {
		}

		if (reader == null) {
			try {
				inputStream.close();
			} 
			catch (IOException e) {
			}
			return null;			
		}
		
		String value;
		try {		
			JSONParser parser = new JSONParser();			
			JSONObject obj = (JSONObject)parser.parse(reader);			

			JSONObject item = (JSONObject) obj.get("js");
			if (item == null) {
				try {
					reader.close();
					inputStream.close();
				} catch (IOException e2) {
				}
				return null;  // empty data
			}
			
			value = String.valueOf(item.get(StringTable.decode(-637533908, -637533903)));
			parser.reset();

	} catch (IOException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return null;
		
	} catch (ParseException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return null;

	} catch (OutOfMemoryError e) {
	    Intent mIntent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
	    mIntent.putExtra("DLMSG", "Not enought Memory");
	    context.sendBroadcast(mIntent);
	    outOfMemory = true;
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return null;
	}
	
	try {
	    reader.close();
		inputStream.close();
	} catch (IOException e) {
	}
	
	return value;
	}

	/**
	 * Returns 0 without any request when either credential is null. The reply's content is not
	 * inspected: any parse that yields an object gives 1. A reply of the JSON literal null parses
	 * to null and gives -1.
	 */
	final int checkLogin(String url, String requestPath, String token) {
		
		if (userName == null || password == null) {
			return 0;
		}
		
		// The stored credentials travel with `deviceId` and `serial`, which both start as "" in
		// this class.
		List params = MediaConfig.buildChannelParams(userName, password, deviceId, serial);
		InputStream inputStream = fetchStream(url, requestPath, token, params);
		
		if (inputStream == null) {
			return -1;
		}

		Reader reader = null;

		try {
			reader = new InputStreamReader(inputStream, "iso-8859-1");
		} 
		catch (UnsupportedEncodingException e) {
		} 
		catch (NullPointerException e) {
		}

		if (reader == null) {
			try {
				inputStream.close();
			} 
			catch (IOException e) {
			}
			return -1;			
		}
		
		int result;
		try {		
			
			JSONParser parser = new JSONParser();			
			
			JSONObject obj = (JSONObject)parser.parse(reader);			
			if (obj == null) {
				result = -1;  // empty data
			}
			else {
				result = 1;
			}
			
			parser.reset();

	} catch (IOException | ParseException e) {
		result = -1;

	} catch (OutOfMemoryError e) {
	    Intent mIntent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
	    mIntent.putExtra("DLMSG", "Not enought Memory");
	    context.sendBroadcast(mIntent);
	    outOfMemory = true;
		result = -1;
	}
	
	try {
	    reader.close();
		inputStream.close();
	} catch (IOException e) {
	}
	
	return result;
	
	}	

	/**
	 * Appends one page of videos to `vodItems` and returns the next page number, or 0 after the
	 * last page. `page` must be a decimal number, since it is parsed before the reply is read.
	 */
	final int loadVodPage(String url, String requestPath, String token, String page) {
		
		List params = MediaConfig.buildPostParams(page);
		InputStream inputStream = fetchStream(url, requestPath, token, params);
		
		if (inputStream == null) {
			return -1;
		}

		Reader reader = null;

		try {
			reader = new InputStreamReader(inputStream, "iso-8859-1");
		} 
		catch (UnsupportedEncodingException e) {
		} 
		catch (NullPointerException e) {
		}

		if (reader == null) {
			try {
				inputStream.close();
			} 
			catch (IOException e) {
			}
			return -1;			
		}
		
		// With 45 total items and 14 per page, 45 / 14 = 3 in integer division. Page 3 returns 4,
		// and page 4 returns 0 because 4 > 3. Page 4 carries items 43 to 45.
		int currentPage = Integer.parseInt(page);
		int totalItems;
		int pageItems;
		try {		
			JSONParser parser = new JSONParser();			
			JSONObject obj = (JSONObject)parser.parse(reader);			

			JSONObject item = (JSONObject) obj.get("js");
			if (item == null) {
				try {
					reader.close();
					inputStream.close();
				} catch (IOException e2) {
				}
				return -1;  // empty data
			}
			
			totalItems = Integer.parseInt(String.valueOf(item.get("total_items")));
			pageItems = Integer.parseInt(String.valueOf(item.get("max_page_items")));
			
			JSONArray arr = (JSONArray) item.get("data");
			
			// Stops early when cancelled. The method still returns a next-page number for the
			// partly read page.
			for (int i = 0; i < arr.size() && !cancelled; i++) {
				JSONObject movie = (JSONObject) arr.get(i);
				
				VodItem vod = new VodItem();
				// Each field is read under a key produced by `StringTable`, and each missing key
				// stores the text "null".
				vod.id = String.valueOf(movie.get(StringTable.decodeKey(-637534202, -637534200)));
				vod.type = ContentType.VOD;
				vod.note = String.valueOf(movie.get(StringTable.decodeKey(-637534014, -637534009)));
				vod.name = String.valueOf(movie.get(StringTable.decodeKey(-637534200, -637534196)));
				vod.detail = String.valueOf(movie.get(StringTable.decodeKey(-637534009, -637534001)));
				vod.setting = String.valueOf(movie.get(StringTable.decodeKey(-637534184, -637534179)));
				vod.reference = String.valueOf(movie.get(StringTable.decodeKey(-637534001, -637533990)));
				vod.marker = String.valueOf(movie.get(StringTable.decodeKey(-637534109, -637534105)));
				vod.time = String.valueOf(movie.get(StringTable.decodeKey(-637533990, -637533986)));
				vod.value = String.valueOf(movie.get(StringTable.decodeKey(-637533986, -637533982)));
				vod.code = String.valueOf(movie.get(StringTable.decodeKey(-637533982, -637533978)));
				vod.section = String.valueOf(movie.get(StringTable.decodeKey(-637533978, -637533970)));
				vod.source = String.valueOf(movie.get(StringTable.decodeKey(-637533970, -637533962)));
				vod.format = String.valueOf(movie.get(StringTable.decodeKey(-637534094, -637534092)));
				vod.property = String.valueOf(movie.get(StringTable.decodeKey(-637533962, -637533951)));
				vod.option = String.valueOf(movie.get(StringTable.decodeKey(-637533951, -637533943)));
				vod.comment = String.valueOf(movie.get(StringTable.decodeKey(-637533943, -637533933)));
				vod.memo = String.valueOf(movie.get(StringTable.decodeKey(-637533933, -637533923)));
				vod.hint = String.valueOf(movie.get(StringTable.decodeKey(-637533923, -637533913)));
				vod.notice = String.valueOf(movie.get(StringTable.decodeKey(-637533913, -637533903)));
				vod.categoryId1 = String.valueOf(movie.get(StringTable.decodeKey(-637533903, -637533889)));
				vod.categoryId2 = String.valueOf(movie.get(StringTable.decodeKey(-637533889, -637533875)));
				vod.categoryId3 = String.valueOf(movie.get(StringTable.decodeKey(-637533875, -637533861)));
				vod.categoryId4 = String.valueOf(movie.get(StringTable.decodeKey(-637533861, -637533847)));
				vod.label = String.valueOf(movie.get(StringTable.decodeKey(-637533847, -637533839)));
				vod.element = String.valueOf(movie.get(StringTable.decodeKey(-637533839, -637533833)));
				vod.descriptor = String.valueOf(movie.get(StringTable.decodeKey(-637533833, -637533829)));
				vod.attribute = String.valueOf(movie.get(StringTable.decodeKey(-637533829, -637533821)));
				vod.entry = String.valueOf(movie.get(StringTable.decodeKey(-637533821, -637533816)));
				vod.status = String.valueOf(movie.get(StringTable.decodeKey(-637534208, -637534202)));
				vod.rawName = String.valueOf(movie.get(StringTable.decodeKey(-637534112, -637534109)));
				vod.record = String.valueOf(movie.get(StringTable.decodeKey(-637534039, -637534035)));
				vod.text = String.valueOf(movie.get(StringTable.decodeKey(-637533816, -637533813)));
				vod.flag = String.valueOf(movie.get(StringTable.decodeKey(-637534029, -637534026)));
				vod.content = String.valueOf(movie.get(StringTable.decodeKey(-637533813, -637533799)));
				// No portal field is known to carry these two: lock is the channel parser's unlocked "0",
				// and directUrl holds the cmd, as the M3U loaders keep the URL, so the cmd plays as it is.
				vod.lock = "0";
				vod.directUrl = vod.rawName;
				vodItems.add(vod);
			}
			
			parser.reset();

	} catch (IOException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return -1;
		
	} catch (ParseException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return -1;

	} catch (OutOfMemoryError e) {
	    Intent mIntent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
	    mIntent.putExtra("DLMSG", "Not enought Memory");
	    context.sendBroadcast(mIntent);
	    outOfMemory = true;
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return -1;
	}
	
	try {
	    reader.close();
		inputStream.close();
	} catch (IOException e) {
	}
	
	// 0 when the last page has been reached, otherwise the next page number
	return currentPage > totalItems / pageItems ? 0 : currentPage + 1;
	}

	// Loads the program guide of every channel and stores the load time
	void loadEpg(int pos) {
		
		List params = MediaConfig.buildTypeParams();
		InputStream inputStream = fetchStream(((MediaItem)mediaItems.get(pos)).logoUrl, ((MediaItem)mediaItems.get(pos)).itemId, ((MediaItem)mediaItems.get(pos)).thumbnail, params);
		
		if (inputStream == null) {
			return;
		}

		Reader reader = null;

		try {
			reader = new InputStreamReader(inputStream, "iso-8859-1");
		} 
		catch (UnsupportedEncodingException e) {
		} 
		catch (NullPointerException e) {
		}

		if (reader == null) {
			try {
				inputStream.close();
			} 
			catch (IOException e) {
			}
			return;			
		}
		
		try {		
			JSONParser parser = new JSONParser();			
			JSONObject obj = (JSONObject)parser.parse(reader);			

			JSONObject item = (JSONObject) obj.get("js");
			if (item == null) {
				try {
					reader.close();
					inputStream.close();
				} catch (IOException e2) {
				}
				return;  // empty data
			}
			
			JSONObject data = (JSONObject) item.get("data");
			// A "js" object without "data" leaves every channel's guide as it was and does not
			// record a load time.
			if (data == null) {
				return;  // empty data
			}
			
			// Each channel's programme list is replaced, even when the reply has no entry for its
			// id. Channels missing from the reply end up with an empty guide.
			for (int i = 0; i < channels.size(); i++) {
				Channel channel = (Channel) channels.get(i);
				
				if (channel.programs != null) {
					channel.programs.clear();
				}
				channel.programs = new ArrayList();
				
				// Guides are looked up by channel id, so they attach only to channels that
				// `loadChannels` already appended.
				JSONArray arr = (JSONArray) data.get(channel.id);
				if (arr != null) {
					for (int j = 0; j < arr.size(); j++) {
						JSONObject program = (JSONObject) arr.get(j);
						
						EpgEntry entry = new EpgEntry();
						entry.id = String.valueOf(program.get(StringTable.decodeKey(-637534202, -637534200)));
						entry.channelId = String.valueOf(program.get(StringTable.decodeKey(-637533795, -637533790)));
						entry.startTime = String.valueOf(program.get(StringTable.decodeKey(-637533990, -637533986)));
						entry.endTime = String.valueOf(program.get(StringTable.decodeKey(-637533790, -637533783)));
						entry.title = String.valueOf(program.get(StringTable.decodeKey(-637534200, -637534196)));
						entry.info = String.valueOf(program.get(StringTable.decodeKey(-637533783, -637533778)));
						entry.extra = String.valueOf(program.get(StringTable.decodeKey(-637533778, -637533771)));
						entry.category = String.valueOf(program.get("category"));
						entry.label = String.valueOf(program.get(StringTable.decodeKey(-637533847, -637533839)));
						entry.actor = String.valueOf(program.get("actor"));
						
						// Times are turned into whole seconds by integer division. If `toMillis`
						// gives 3,600,000 and 5,400,000, the entry stores start 3600, stop 5400
						// and duration 1800.
						long start = PreferenceStore.toMillis(entry.startTime);
						start = start / 1000;

						long stop = PreferenceStore.toMillis(entry.endTime);
						stop = stop / 1000;
						
						long sub = stop - start;
						// A stop before its start yields duration 0 rather than a negative number.
						if (sub < 0) {
							sub = 0;
						}
						
						entry.duration = String.valueOf(sub);  // duration
						entry.startTime = String.valueOf(start);  // start
						entry.endTime = String.valueOf(stop);  // stop
						entry.caption = String.valueOf(program.get(StringTable.decodeKey(-637533771, -637533765)));
						entry.summary = String.valueOf(program.get(StringTable.decodeKey(-637533765, -637533756)));
						entry.remark = String.valueOf(program.get(StringTable.decodeKey(-637533756, -637533741)));
						
						channel.programs.add(entry);
						
						// Logs the name, id and channel id of each parsed programme.
						Log.i("JSON Parser", "name " + String.valueOf(program.get(StringTable.decodeKey(-637534200, -637534196))));
						Log.i("JSON Parser", "id " + String.valueOf(program.get(StringTable.decodeKey(-637534202, -637534200))));
						Log.i("JSON Parser", "ch_id " + String.valueOf(program.get(StringTable.decodeKey(-637533795, -637533790))));
					}
				}
			}
			
			parser.reset();

	} catch (IOException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return;
		
	} catch (ParseException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return;

	} catch (OutOfMemoryError e) {
	    Intent mIntent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
	    mIntent.putExtra("DLMSG", "Not enought Memory");
	    context.sendBroadcast(mIntent);
	    outOfMemory = true;
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return;
	}
	
	try {
	    reader.close();
		inputStream.close();
	} catch (IOException e) {
	}
	
	// Epoch seconds. Set only when the whole reply was read, and `fetchEpg` refuses to run while
	// the slot's value is still 0.
	long now = Calendar.getInstance().getTimeInMillis() / 1000;
	((MediaItem)mediaItems.get(pos)).timestamp = now;
	}

	/**
	 * Sends a request with the empty parameter set and closes the reply unread, so only the fact
	 * that the request was sent matters.
	 */
	void sendSimpleRequest(String url, String requestPath, String token) {
		
		List params = MediaConfig.buildEmptyParams();
		InputStream inputStream = fetchStream(url, requestPath, token, params);
		
		if (inputStream == null) {
			return;
		}

		Reader reader = null;

		try {
			reader = new InputStreamReader(inputStream, "iso-8859-1");
		} 
		catch (UnsupportedEncodingException e) {
		} 
		catch (NullPointerException e) {
		}

		if (reader == null) {
			try {
				inputStream.close();
			} 
			catch (IOException e) {
			}
			return;			
		}
		
		try {
			reader.close();
			inputStream.close();
		} catch (IOException e) {
		}
	}

	// Reads the portal page and collects the server paths declared in it
	List findPortalLinks(String url) {
		// Every failure to fetch the page leaves `page` null, and the method then returns this
		// list empty.
		List links = new ArrayList();
		
		String pageUrl;
		if (url.endsWith("/")) {
			pageUrl = url + StringTable.pagePath(context);
		}
		else {
			pageUrl = url + "/" + StringTable.pagePath(context);
		}
		
		String page = null;
		try {
			URLConnection connection = new URL(pageUrl).openConnection();
			// Connect and read each time out after 5 s.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			InputStream inputStream = connection.getInputStream();
			InputStreamReader streamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(streamReader);
			StringBuilder builder = new StringBuilder();
			while (true) {
				String line = bufferedReader.readLine();
				if (line == null) {
					page = builder.toString();
					inputStream.close();
					break;
				}
				builder.append(line + "\n");
			}
		} catch (MalformedURLException | IllegalStateException | IllegalArgumentException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		
		if (page == null) {
			return links;
		}
		
		String blockStart = StringTable.blockMarker(context);
		List blocks = new ArrayList();
		// Each block runs from a marker through the "}" of the next "};". With a marker "X" and
		// page "Xa};b", `start` is 0 and `end` is 2, so the block is "Xa}". Scanning then resumes
		// at "};b".
		while (page.indexOf(blockStart) != -1) {
			int start = page.indexOf(blockStart);
			int end;
			if (start != -1) {
				end = page.substring(start).indexOf("};");
			}
			else {
				end = -1;
			}
			
			if (start != -1 && end != -1) {
				String block = page.substring(start, start + end + 1);
				page = page.substring(end + start);
				blocks.add(block);
				continue;
			}
			// Reached only when a marker has no "};" after it. The scan skips past that marker and
			// looks for the next one.
			page = page.substring(blockStart.length() + start);
		}
		
		for (int i = 0; i < blocks.size(); i++) {
			List paths = new ArrayList();
			String entryStart = StringTable.entryMarker(context);
			String block = (String) blocks.get(i);
			
			// Entries are cut the same way but end at ";". Each entry drops the marker's first
			// character and keeps the ";". Backslashes are then removed.
			while (block.indexOf(entryStart) >= 0) {
				int start = block.indexOf(entryStart);
				int end;
				if (start != -1) {
					end = block.substring(start).indexOf(";");
				}
				else {
					end = -1;
				}
				
				if (start != -1 && end != -1) {
					String entry = block.substring(start + 1, start + end + 1);
					block = block.substring(end + start);
					paths.add(entry.replaceAll("\\\\", ""));
					continue;
				}
				block = block.substring(entryStart.length() + start);
			}
			
			for (int j = 0; j < paths.size(); j++) {
				String entry = (String) paths.get(j);
				
				String baseUrl;
				if (url.endsWith("/")) {
					baseUrl = url.substring(0, url.length() - 1);
					int index = baseUrl.indexOf("://");
					if (index != -1) {
						index += 3;
						if (baseUrl.substring(index).lastIndexOf("/") != -1) {
							baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/"));
						}
					}
					else {
						baseUrl = null;
					}
				}
				else {
					int index = url.indexOf("://");
					if (index != -1) {
						index += 3;
						if (url.substring(index).lastIndexOf("/") != -1) {
							baseUrl = url.substring(0, url.lastIndexOf("/"));
						}
						else {
							baseUrl = url;
						}
					}
					else {
						baseUrl = null;
					}
				}
				
				// The path is the quoted text that begins at the last "'/" of the entry. For the
				// entry "x='/p/';", `tail` is "'/p/';", and the path is "/p/".
				int lastIndex = entry.lastIndexOf("'/");
				String path;
				if (lastIndex != -1) {
					String tail = entry.substring(lastIndex);
					int quote = tail.indexOf("'");
					tail.substring(quote + 1).indexOf("'");
					int closingQuote = tail.substring(quote + 1).indexOf("'");
					if (quote != -1 && closingQuote != -1) {
						path = tail.substring(quote + 1, quote + 1 + closingQuote);
						if (!path.startsWith("/")) {
							path = "/" + path;
						}
					}
					else {
						path = null;
					}
				}
				else {
					path = null;
				}
				
				// The root and path are kept apart because `fetchStream` appends the request path
				// to the base URL without adding a separator.
				if (baseUrl != null && path != null) {
					TextPair link = new TextPair();
					link.title = baseUrl;
					link.url = path;
					links.add(link);
				}
			}
		}
		
		return links;
	}

	/**
	 * The reply is parsed only to check that it is valid JSON. The toggle listener is called only
	 * after a successful parse, with null and the forceRefresh value given to start.
	 */
	void sendModeRequest(String url, String requestPath, String token) {
		
		// Sends the current `playbackMode` with a second value fixed at "0".
		List params = MediaConfig.buildPlaybackParams(playbackMode, String.valueOf(0L));
		InputStream inputStream = fetchStream(url, requestPath, token, params);
		
		if (inputStream == null) {
			return;
		}

		Reader reader = null;

		try {
			reader = new InputStreamReader(inputStream, "iso-8859-1");
		} 
		catch (UnsupportedEncodingException e) {
		} 
		catch (NullPointerException e) {
		}

		if (reader == null) {
			try {
				inputStream.close();
			} 
			catch (IOException e) {
			}
			return;			
		}
		
		try {		
			JSONParser parser = new JSONParser();			
			parser.parse(reader);
			parser.reset();

	} catch (IOException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return;
		
	} catch (ParseException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return;

	} catch (OutOfMemoryError e) {
	    Intent mIntent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
	    mIntent.putExtra("DLMSG", "Not enought Memory");
	    context.sendBroadcast(mIntent);
	    outOfMemory = true;
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return;
	}
	
	try {
	    reader.close();
		inputStream.close();
	} catch (IOException e) {
	}
	
	if (listener != null) {
		listener.onToggled(null, callbackTag);
	}
	}

	/**
	 * Lets the caller clear the memory flag that the parsers raise after an `OutOfMemoryError`.
	 */
	void clearOutOfMemory() {
		outOfMemory = false;
	}

	/**
	 * `logout` sends its request only for slots marked here, and it clears the mark again.
	 */
	static void markSelected(int pos) {
		((MediaItem)mediaItems.get(pos)).selected = true;
	}

	/**
	 * Requests details for `movieId` from slot `pos`'s server and closes the reply without reading
	 * it.
	 */
	public final void requestDetail(int pos, String movieId) {
		
		new ArrayList();
		List params = MediaConfig.buildDetailParams(movieId);
		InputStream inputStream = fetchStream(((MediaItem)mediaItems.get(pos)).logoUrl, ((MediaItem)mediaItems.get(pos)).itemId, ((MediaItem)mediaItems.get(pos)).thumbnail, params);
		
		if (inputStream == null) {
			return;
		}

		Reader reader = null;

		try {
			reader = new InputStreamReader(inputStream, "iso-8859-1");
		} 
		catch (UnsupportedEncodingException e) {
		} 
		catch (NullPointerException e) {
		}

		if (reader == null) {
			try {
				inputStream.close();
			} 
			catch (IOException e) {
			}
			return;			
		}
	
	try {
	    reader.close();
		inputStream.close();
	} catch (IOException e) {
	}
	
	}	

	
	/**
	 * Returns the programme guide of one channel from slot `pos`, built the same way as in
	 * `loadEpg`. Returns null when that slot's guide load time is still 0, or when the request or
	 * parse fails, or when the reply has no "js" array.
	 */
	public final List fetchEpg(int pos, String ch_id) {
		
		List movies = new ArrayList();
		if (((MediaItem)mediaItems.get(pos)).timestamp == 0) {
			return null;
		}
		
		// Only the channel id is sent. The slot supplies the server, path and token.
		List params = MediaConfig.buildKeyParams(ch_id);
		InputStream inputStream = fetchStream(((MediaItem)mediaItems.get(pos)).logoUrl, ((MediaItem)mediaItems.get(pos)).itemId, ((MediaItem)mediaItems.get(pos)).thumbnail, params);
		
		if (inputStream == null) {
			return null;
		}

		Reader reader = null;

		try {
			reader = new InputStreamReader(inputStream, "iso-8859-1");
		} 
		catch (UnsupportedEncodingException e) {
		} 
		catch (NullPointerException e) {
		}

		if (reader == null) {
			try {
				inputStream.close();
			} 
			catch (IOException e) {
			}
			return null;			
		}
		
		try {		
			
			JSONParser parser = new JSONParser();			
			
			JSONObject obj = (JSONObject)parser.parse(reader);			

			JSONArray arr = (JSONArray) obj.get("js");
			if (arr == null) {
				try {
					reader.close();
					inputStream.close();
				} catch (IOException e2) {
				}
				return null;  // empty data
			}
	
			for (int i = 0; i < arr.size(); i++) {
				EpgEntry entry = new EpgEntry();

				JSONObject item = (JSONObject) arr.get(i);

				entry.id = String.valueOf(item.get(StringTable.decodeKey(-637534202, -637534200)));
				entry.channelId = String.valueOf(item.get(StringTable.decodeKey(-637533795, -637533790)));
				entry.startTime = String.valueOf(item.get(StringTable.decodeKey(-637533990, -637533986)));
				entry.endTime = String.valueOf(item.get(StringTable.decodeKey(-637533790, -637533783)));
				entry.title = String.valueOf(item.get(StringTable.decodeKey(-637534200, -637534196)));
				entry.info = String.valueOf(item.get(StringTable.decodeKey(-637533783, -637533778)));
				entry.extra = String.valueOf(item.get(StringTable.decodeKey(-637533778, -637533771)));
				entry.category = String.valueOf(item.get("category"));
				entry.label = String.valueOf(item.get(StringTable.decodeKey(-637533847, -637533839)));
				entry.actor = String.valueOf(item.get("actor"));
				
				
				// Same conversion as in `loadEpg`. Millisecond values are cut down to whole
				// seconds, and negative durations become 0.
				long start = PreferenceStore.toMillis(entry.startTime);
				start = start / 1000;

				long stop = PreferenceStore.toMillis(entry.endTime);
				stop = stop / 1000;
				
				long sub = stop - start;
				if (sub < 0) {
					sub = 0;
				}
				
				entry.duration = String.valueOf(sub);  // duration
				entry.startTime = String.valueOf(start);  // start
				entry.endTime = String.valueOf(stop);  // stop
				entry.caption = String.valueOf(item.get(StringTable.decodeKey(-637533771, -637533765)));  
				entry.summary = String.valueOf(item.get(StringTable.decodeKey(-637533765, -637533756)));
				entry.remark = String.valueOf(item.get(StringTable.decodeKey(-637533756, -637533741)));
								
				movies.add(entry);
			}
			
			parser.reset();

	} catch (IOException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return null;
		
	} catch (ParseException e) {
	  try {
          	inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return null;

	} catch (OutOfMemoryError e) {

	    Intent mIntent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
	    mIntent.putExtra("DLMSG", "Not enought Memory");
	    context.sendBroadcast(mIntent);

	    outOfMemory = true;
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return null;
	}
	
	try {
	    reader.close();
		inputStream.close();
	} catch (IOException e) {
	}
	
	return movies;
	}
	

	/**
	 * Adds a "JsHttpRequest" pair to the caller's own list, so reusing one list over several calls
	 * sends the pair several times. Returns the reply's "cmd" only when the reply's "id" equals
	 * `chc_id`; otherwise it returns null.
	 */
	public final String fetchCommand(int pos, List params, String chc_id) {
		String link = null;
		String url = ((MediaItem)mediaItems.get(pos)).logoUrl;
		String requestPath = ((MediaItem)mediaItems.get(pos)).itemId;
		String token = ((MediaItem)mediaItems.get(pos)).thumbnail;
		
		params.add(new BasicNameValuePair("JsHttpRequest", "1-xml"));
		InputStream inputStream = fetchStream(url, requestPath, token, params);
		
		if (inputStream == null) {
			return link;
		}

		Reader reader = null;

		try {
			reader = new InputStreamReader(inputStream, "iso-8859-1");
		} 
		catch (UnsupportedEncodingException e) {
		} 
		catch (NullPointerException e) {
		}

		if (reader == null) {
			try {
				inputStream.close();
			} 
			catch (IOException e) {
			}
			return link;			
		}
		
		try {		

			JSONParser parser = new JSONParser();			
			JSONObject obj = (JSONObject)parser.parse(reader);			

			JSONObject item = (JSONObject) obj.get("js");
			if (item == null) {
				try {
					reader.close();
					inputStream.close();
				} catch (IOException e2) {
				}
				return link;  // empty data
			}
			
			// A reply for a different id yields null, so a caller cannot mistake another channel's
			// command for the one it asked for.
			if (chc_id.equals(String.valueOf(item.get("id")))) {
				link = String.valueOf(item.get("cmd"));
				link.replaceAll("\\s","");
			}
			
			parser.reset();

	} catch (IOException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return null;
		
	} catch (ParseException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return null;

	} catch (OutOfMemoryError e) {

	    Intent mIntent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
	    mIntent.putExtra("DLMSG", "Not enought Memory");
	    context.sendBroadcast(mIntent);

	    outOfMemory = true;
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return null;
	}
	
	try {
	    reader.close();
		inputStream.close();
	} catch (IOException e) {
	}
	
	return link;	
	}

	
	/**
	 * The request URL is url followed directly by requestPath, with no separator added, so requestPath
	 * acts as a path suffix. The token and the stored MAC address go only into the header list.
	 * Slot-based methods pass the slot's logoUrl, itemId and thumbnail in that order.
	 */
	private InputStream fetchStream(String url, String requestPath, String token, List params) {
		// Every request made through here is a GET, so the parameters end up in the query string
		// and the headers are applied.
		String method = "GET";
		List headers = MediaConfig.buildHeaderList(url, token, agent, macAddress);
		return openStream(url + requestPath, method, params, headers);
	}

	/**
	 * Returns the body stream of a 200 reply. Otherwise it returns null, and it stores the
	 * exception message in `errorMessage` when one was thrown. A non-200 status returns null with
	 * `errorMessage` left null.
	 */
	private InputStream openStream(String url, String method, List postParams, List headers) {
		InputStream inputStream = null;
		errorMessage = null;
		
		try {
			if (method == "POST") {

				DefaultHttpClient httpClient = new DefaultHttpClient();
				
				HttpPost httpPost = new HttpPost(url);
				
				httpPost.setEntity(new UrlEncodedFormEntity(postParams));
			    HttpResponse httpResponse = httpClient.execute(httpPost);
			    inputStream = httpResponse.getEntity().getContent(); 
			}
			else if (method == "GET") {

				HttpParams params = new BasicHttpParams();
				// HTTP/1.1 with a 5 s connect timeout and a 5 s socket read timeout.
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpClient client = new DefaultHttpClient(params);
				HttpParams httpParameters = client.getParams();
				int timeoutValue = 5000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutValue);
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutValue);
				HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
				
				// Parameters are form-encoded as UTF-8. The pairs a=1 and b="x y" append
				// "?a=1&b=x+y" to the URL.
				if (postParams != null) {
					String reqParam = URLEncodedUtils.format(postParams, "utf-8");
					url = url + "?" + reqParam;
				}
				
				HttpGet httpGet = new HttpGet(url);

				if (headers != null) {
					for (int i = 0; i < headers.size(); i++) {
						// `setHeader` replaces any earlier header of the same name, so with
						// duplicate names in the list only the last one is sent.
						httpGet.setHeader((Header) headers.get(i));
					}
				}

				HttpResponse httpResponse = client.execute(httpGet);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = httpResponse.getEntity();
					if (entity != null) {
						inputStream = entity.getContent();
					}
				} else {
					httpResponse.getStatusLine().getReasonPhrase();
				}
			}
			
		} catch (IllegalArgumentException e) {
			errorMessage = e.getMessage();
			return null;
			
		} catch (UnsupportedEncodingException e) {
			errorMessage = e.getMessage();
			return null;
			
		} catch (ClientProtocolException e) {
			errorMessage = e.getMessage();
			return null;
			
		} catch (IOException e) {
			errorMessage = e.getMessage();
			return null;
		}

		// Checked after the request completes, so a cancel that arrives during a request still
		// makes its reply return null.
		if (cancelled) {
			return null;
		}

		return inputStream;
	}

	
	
	/**
	 * Rebuilds `linkFolders` when the reply has a "js" array. Returns 0 without touching the list
	 * when "js" is absent.
	 */
	final int loadFolders(String url, String requestPath, String token) {
		List params = MediaConfig.buildSimpleParams();
		InputStream inputStream = fetchStream(url, requestPath, token, params);
		
		if (inputStream == null) {
			return -1;
		}

		Reader reader = null;

		try {
			reader = new InputStreamReader(inputStream, "iso-8859-1");
		} 
		catch (UnsupportedEncodingException e) {
		} 
		catch (NullPointerException e) {
		}

		if (reader == null) {
			try {
				inputStream.close();
			} 
			catch (IOException e) {
			}
			return -1;			
		}
		
		try {		

			JSONParser parser = new JSONParser();			
			JSONObject obj = (JSONObject)parser.parse(reader);			

			JSONArray arr = (JSONArray) obj.get("js");
			if (arr == null) {
				try {
					reader.close();
					inputStream.close();
				} catch (IOException e2) {
				}
				return 0;  // empty data
			}

			// The list is cleared only after a usable reply has arrived, so a failed request keeps
			// the previous folders.
			linkFolders.clear();
			
			// Two fixed folders always come first. Their ids "*" and "dafav" are the ones
			// `getChannelsByGenre` maps to the full list and to favorites.
			StreamFolder folder = new StreamFolder();
			folder.id = "*";
			folder.name = "ALL";			
			linkFolders.add(folder);
			
			folder = new StreamFolder();
			folder.id = "dafav";
			folder.name = "MyFavorite";			
			linkFolders.add(folder);			
			
			for (int i = 0; i < arr.size(); i++) {
				
				JSONObject linkFolder = (JSONObject) arr.get(i);					
				
				folder = new StreamFolder();
	
				folder.id = String.valueOf(linkFolder.get("id"));
				
				// The server's own "*" folder is skipped so that "ALL" appears only once.
				if (folder.id.equals("*")) {
					continue;
				}
				
				folder.name = String.valueOf(linkFolder.get(StringTable.decodeKey(-637534140, -637534135)));
				folder.heading = String.valueOf(linkFolder.get(StringTable.decodeKey(-637534135, -637534129)));
				folder.mark = String.valueOf(linkFolder.get(StringTable.decodeKey(-637534129, -637534121)));
				folder.badge = String.valueOf(linkFolder.get(StringTable.decodeKey(-637534121, -637534116)));
				linkFolders.add(folder);
				
			}

			parser.reset();

	} catch (IOException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return -1;
		
	} catch (ParseException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return -1;

	} catch (OutOfMemoryError e) {

	    Intent mIntent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
	    mIntent.putExtra("DLMSG", "Not enought Memory");
	    context.sendBroadcast(mIntent);

	    outOfMemory = true;
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return -1;
	}
	
	try {
	    reader.close();
		inputStream.close();
	} catch (IOException e) {
	}
	
	return 1;
	}

	
	/**
	 * Appends channels to `channels` and records flagged ones in `indexedItems`. Returns 1 on
	 * success, including after a cancel cut the list short. Returns 0 when "js" is absent, -1 on
	 * request or parse failure, and -2 when memory runs out.
	 */
	final int loadChannels(String url, String requestPath, String token) {
		List params = MediaConfig.buildInfoParams();

		Intent info1Intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
		info1Intent.putExtra("DLMSG", "Stalker, Getting List");
		context.sendBroadcast(info1Intent);
		
		InputStream inputStream = fetchStream(url, requestPath, token, params);
		
		if (inputStream == null) {
			return -1;
		}

		Reader reader = null;

		try {
			reader = new InputStreamReader(inputStream, "iso-8859-1");
		} 
		catch (UnsupportedEncodingException e) {
		} 
		catch (NullPointerException e) {
		}

		if (reader == null) {
			try {
				inputStream.close();
			} 
			catch (IOException e) {
			}
			return -1;			
		}
		
		// The index is emptied and replaced before parsing. A failed parse therefore leaves it
		// empty, even though `channels` keeps its old entries.
		if (indexedItems != null) {
			indexedItems.clear();
		}
			
		indexedItems = new ArrayList();
		
		Intent info2Intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
		info2Intent.putExtra("DLMSG", "Stalker, Parsing List");
		context.sendBroadcast(info2Intent);

	
		try {		

			JSONParser parser = new JSONParser();			
			
			JSONObject obj = (JSONObject)parser.parse(reader);			

			obj = (JSONObject) obj.get("js");
			if (obj == null) {
				try {
					reader.close();
					inputStream.close();
				} catch (IOException e2) {
				}
				return 0;  // empty data
			}
			
			
			JSONArray arr = (JSONArray) obj.get("data");	
			
			for (int i = 0; i < arr.size() && !cancelled; i++) {					
				
				Channel channel = new Channel();
				
				JSONObject item = (JSONObject) arr.get(i);								
				channel.type = ContentType.ITV;
				channel.id = String.valueOf(item.get(StringTable.decodeKey(-637534202, -637534200)));				
				channel.name = String.valueOf(item.get(StringTable.decodeKey(-637534200, -637534196)));
				channel.heading = String.valueOf(item.get(StringTable.decodeKey(-637534135, -637534129)));
				channel.streamUrl = String.valueOf(item.get(StringTable.decodeKey(-637534112, -637534109)));
				channel.marker = String.valueOf(item.get(StringTable.decodeKey(-637534109, -637534105)));
				channel.status = String.valueOf(item.get(StringTable.decodeKey(-637534208, -637534202)));				
				channel.blurb = String.valueOf(item.get(StringTable.decodeKey(-637534105, -637534094)));
				channel.format = String.valueOf(item.get(StringTable.decodeKey(-637534094, -637534092)));
				channel.credit = String.valueOf(item.get(StringTable.decodeKey(-637534092, -637534084)));
				channel.byline = String.valueOf(item.get(StringTable.decodeKey(-637534084, -637534074)));
				channel.format = String.valueOf(item.get(StringTable.decodeKey(-637534094, -637534092)));
				channel.slot = String.valueOf(item.get(StringTable.decodeKey(-637534074, -637534057)));
				channel.handle = String.valueOf(item.get(StringTable.decodeKey(-637534057, -637534039)));
				
				// Only the exact text "1" marks a channel "LOCK". A missing key gives "null" and
				// counts as unlocked.
				String lock = String.valueOf(item.get("lock"));
				if (lock.equals("1")) {
					channel.lock = "LOCK";
				}
				else {
					channel.lock = "0";
				}
				// No portal field is known to carry the archive, catch-up, blocked or suspended mark, so
				// all four are "0", as the M3U loaders set them: the cmd plays as it is.
				channel.archiveFlag = "0";
				channel.catchupFlag = "0";
				channel.blockedFlag = "0";
				channel.suspendedFlag = "0";
				
				channel.logoUrl = String.valueOf(item.get(StringTable.decodeKey(-637534035, -637534029)));
				channel.flag = String.valueOf(item.get(StringTable.decodeKey(-637534029, -637534026)));
				channel.groupId = String.valueOf(item.get(StringTable.decodeKey(-637534026, -637534022)));
				channel.credit = String.valueOf(item.get(StringTable.decodeKey(-637534092, -637534084)));

				if (channel.programs != null) {
					channel.programs.clear();					
				}
								
				channel.programs = new ArrayList();
				JSONArray sub = (JSONArray) item.get(StringTable.decodeKey(-637534116, -637534112));
				
				for (int j = 0; j < sub.size(); j++) {
					sub.get(j);
				}				
				
				channels.add(channel);
				
				// The index is the channel's position in `channels` after appending. If `channels`
				// already held 10 entries, the first flagged new channel gets index 10.
				if (channel.flag.equals("1")) {
					IndexedItem indexedItem = new IndexedItem();
					indexedItem.index = channels.size() - 1;
					indexedItem.item = channel;
					indexedItems.add(indexedItem);
				}
				
			}
			
			parser.reset();

	} catch (IOException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return -1;
		
	} catch (ParseException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return -1;

	} catch (OutOfMemoryError e) {

	    Intent mIntent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
	    mIntent.putExtra("DLMSG", "Not enought Memory");
	    context.sendBroadcast(mIntent);

	    outOfMemory = true;
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return -2;
	}
	
	try {
	    reader.close();
		inputStream.close();
	} catch (IOException e) {
	}
	
	return 1;
	}

	/**
	 * Writes into `accountStatus`, which is slot 0's metadata object. Returns 1 on success, 0 when
	 * "js" is absent, and -1 on any failure.
	 */
	final int loadAccountStatus(String url, String requestPath, String token) {
		
		List params = MediaConfig.buildDefaultParams();
		InputStream inputStream = fetchStream(url, requestPath, token, params);

		if (inputStream == null) {
			return -1;
		}

		Reader reader = null;

		try {
			reader = new InputStreamReader(inputStream, "iso-8859-1");
		} 
		catch (UnsupportedEncodingException e) {
		} 
		catch (NullPointerException e) {
		}

		if (reader == null) {
			try {
				inputStream.close();
			} 
			catch (IOException e) {
			}
			return -1;			
		}
		
		try {		

			JSONParser parser = new JSONParser();			

			JSONObject obj = (JSONObject)parser.parse(reader);			

			JSONObject item = (JSONObject) obj.get("js");
			if (item == null) {
				try {
					reader.close();
					inputStream.close();
				} catch (IOException e2) {
				}
				return 0;  // empty data
			}			
								
			accountStatus.status = String.valueOf(item.get(StringTable.decodeKey(-637534208, -637534202)));
			
			// Status "0" fills the profile fields, and status "2" stores only the server's "msg".
			// Any other status leaves every other field as it was.
			if (accountStatus.status.equals("0")) {
				accountStatus.id = String.valueOf(item.get(StringTable.decodeKey(-637534202, -637534200)));
				accountStatus.name = String.valueOf(item.get(StringTable.decodeKey(-637534200, -637534196)));
				accountStatus.phase = String.valueOf(item.get(StringTable.decodeKey(-637534196, -637534191)));
				accountStatus.level = String.valueOf(item.get(StringTable.decodeKey(-637534191, -637534188)));
				accountStatus.line = String.valueOf(item.get(StringTable.decodeKey(-637534188, -637534186)));
				accountStatus.preference = String.valueOf(item.get(StringTable.decodeKey(-637534186, -637534184)));
				accountStatus.setting = String.valueOf(item.get(StringTable.decodeKey(-637534184, -637534179)));
				accountStatus.variant = String.valueOf(item.get(StringTable.decodeKey(-637534179, -637534174)));
				accountStatus.revision = String.valueOf(item.get(StringTable.decodeKey(-637534174, -637534166)));
				
				Object value = item.get(StringTable.decodeKey(-637534166, -637534159));
				// Unlike the other fields, a missing key here stores null rather than the text
				// "null".
				if (value != null) {
					accountStatus.toggle = String.valueOf(item.get(StringTable.decodeKey(-637534166, -637534159)));
				}
				else {
					accountStatus.toggle = null;
				}
				
				accountStatus.scheme = String.valueOf(item.get(StringTable.decodeKey(-637534159, -637534140)));
			}
			else if (accountStatus.status.equals("2")) {
				accountStatus.message = String.valueOf(item.get("msg"));
			}
			
			parser.reset();

	} catch (IOException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return -1;
		
	} catch (ParseException e) {
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return -1;

	} catch (OutOfMemoryError e) {

	    Intent mIntent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
	    mIntent.putExtra("DLMSG", "Not enought Memory");
	    context.sendBroadcast(mIntent);

	    outOfMemory = true;
		try {
			inputStream.close();
			reader.reset();
			reader.close();
		} catch (IOException e2) {
		}
		return -1;
	}
	
	try {
	    reader.close();
		inputStream.close();
	} catch (IOException e) {
	}
	
	return 1;

	}
	

	/**
	 * Does nothing unless a worker exists, has not finished, and reports state -1. Otherwise it
	 * clears the worker's queue so that this request runs next, as command 3.
	 */
	public static void queueRequest(String chc_id, int media_type) {
		if (downloadThread == null || downloadThread.isFinished() || downloadThread.getTaskState() != -1) {
			return;
		}
		
		downloadThread.clearQueue();
		downloadThread.setPendingRequest(chc_id, media_type);
		downloadThread.enqueueCommand(3);
	}

	/**
	 * Reads slot `pos`'s server values and runs `PrepareTask` only when the slot was marked by
	 * `markSelected`. The mark is cleared in every case.
	 */
	public final void logout(int pos) {	
		
		String url = ((MediaItem)mediaItems.get(pos)).logoUrl;
		String requestPath = ((MediaItem)mediaItems.get(pos)).itemId;
		String token = ((MediaItem)mediaItems.get(pos)).thumbnail;
	
		Log.d("stalker",  "LogOut");
		
		if (((MediaItem)mediaItems.get(pos)).selected) {
			PrepareTask prepareTask = new PrepareTask(this);
			prepareTask.execute(url, requestPath, token);
		}
		
		((MediaItem)mediaItems.get(pos)).selected = false;
	}

	/**
	 * Does nothing when the slot's token is null or empty. Slot 0 is left in that state by
	 * `start`, which sets the token field to "".
	 */
	public final void login(int pos) {	
		
		String url = ((MediaItem)mediaItems.get(pos)).logoUrl;
		String requestPath = ((MediaItem)mediaItems.get(pos)).itemId;
		String token = ((MediaItem)mediaItems.get(pos)).thumbnail;
		
		if (token == null || token.isEmpty()) {
			return;
		}
		
		LoginTask loginTask = new LoginTask(this);		
		loginTask.execute(url, requestPath, token);
	}	

	public static int getSavedIndex() {
		return currentIndex;
	}
	
	public static String getLogoUrl(int index) {
		return ((MediaItem)mediaItems.get(index)).logoUrl;
	}
	
	/**
	 * Returns the slot's `genres` list. For slot 0 this is the `channels` list filled by
	 * `loadChannels`.
	 */
	public static List getItvCategories(int pos) {
		return ((MediaItem)mediaItems.get(pos)).genres;
	}
		
	/**
	 * Returns the slot's `seasons` list. For slot 0 this is `vodItems`, filled by `loadVodPage`.
	 */
	public static List getVodCategories(int pos) {
		return ((MediaItem)mediaItems.get(pos)).seasons;
	}

	public static List getTags(int pos) {
		return ((MediaItem)mediaItems.get(pos)).tags;
	}
	
	/**
	 * Returns the slot's `links` list. For slot 0 this is `linkFolders`, filled by `loadFolders`.
	 */
	public static List getItvGenres(int pos) {
		return ((MediaItem)mediaItems.get(pos)).links;
	}

	/**
	 * Returns the slot's `children` list. For slot 0 this is `vodFolders`, filled by
	 * `searchFolders`.
	 */
	public static List getVodGenres(int pos) {
		return ((MediaItem)mediaItems.get(pos)).children;
	}

	/**
	 * Empties the favorites list in place, so callers already holding it see the change. It also
	 * resets the favorite mark on every channel of the current slot, which requires `start` to
	 * have set `currentIndex`.
	 */
	public static void clearFavorites() {		
		if (favorites == null) {
			favorites = new ArrayList();
		}
		
		favorites.clear();

		List channels = ((MediaItem)mediaItems.get(currentIndex)).genres;
		
		for(int i = 0; i < channels.size(); i++) {
			((Channel)channels.get(i)).favorite = false;
		}									
	}
	
				
    public static List getCache() {
		if (cache == null) {
			cache = new ArrayList();
		}
    	
    	return cache;
    }
	
	public static List getIndexedItems() {
		if (indexedItems == null) {
			indexedItems = new ArrayList();
		}
		
		return indexedItems;
	}
		
	/**
	 * "*" returns the current slot's whole channel list, and "dafav" returns the favorites. Any
	 * other id is compared with each group's name, and the first match's items are returned. With
	 * no match a new empty list is returned, so anything added to it is not kept.
	 */
	public static List<Channel> getChannelsByGenre(String groupId) {
		
		if (groupId.equals("*")) {
			return ((MediaItem)mediaItems.get(currentIndex)).genres;
		}
		
		if (groupId.equals("dafav")) {
			return favorites;					
		}
		
		for (int i = 0; i < groups.size(); i++) {
			
			if (((ItemGroup)groups.get(i)).name.equals(groupId)) {
				return ((ItemGroup)groups.get(i)).items;
			}
			
		}
		
		return new ArrayList();
	}
	
		
    /**
     * Same lookup as `getChannelsByGenre`, over the VOD groups. "*" returns the slot's whole video
     * list, and a group matches by name and returns its `subItems`.
     */
    public static List getVodByGenre(String groupId) {
		if (groupId.equals("*")) {
			return ((MediaItem)mediaItems.get(currentIndex)).seasons;
		}

		for (int i = 0; i < subGroups.size(); i++) {
			if (((ItemGroup)subGroups.get(i)).name.equals(groupId)) {
				return ((ItemGroup)subGroups.get(i)).subItems;
			}
		}
		
		return new ArrayList();
	}
	
}
