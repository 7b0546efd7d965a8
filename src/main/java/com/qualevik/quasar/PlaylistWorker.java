/*
 * Background thread that runs one playlist load for a PlaylistLoader, driven by integer codes in a
 * queue of up to 100: 0 loads, 1 stops, 4 waits for a network and then queues 0, and other codes
 * are ignored. A load downloads and parses the file, builds folders in loader.groupInfos (ALL,
 * MyFavorite, one per group name, then ETC), adds a Channel per entry to loader.channels, restores
 * favorites from FavIptvM3uStore and fills loader.groups. Between steps it checks loader.stopping
 * and, when set, queues 1 and leaves the step.
 */
package com.qualevik.quasar;

import android.content.Intent;

import com.qualevik.quasar.util.PathUtil;
import com.qualevik.quasar.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

final class PlaylistWorker extends Thread {
	
	final PlaylistLoader loader;
	/**
	 * Set by code 1; the loop then returns on its next pass and sets finished, which
	 * PlaylistLoader polls while waiting.
	 */
	private boolean stopRequested = false;
    private boolean finished = false;
    /**
     * Sleep in milliseconds between polls of an empty queue.
     */
    private long pollDelay = 10;
    /**
     * Holds at most 100 codes; add throws IllegalStateException when it is full.
     */
    private BlockingQueue queue = new ArrayBlockingQueue(100);
    private String playlistPath;
    /**
     * Set to -1 at start and to 0 when code 0 or 4 is handled.
     */
    private int lastState;
    private int retryCount;
    private int pendingCount;

    public PlaylistWorker(PlaylistLoader loader) {
        this.loader = loader;
    }

    public final void clearQueue() {
        this.queue.clear();
    }

    public final void enqueue(int code) {
        this.queue.add(code);
    }

    public final void setPlaylistPath(String path) {
        this.playlistPath = path;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final void resetRetries() {
        this.retryCount = 0;
    }



    /**
     * Resets its own state first, then loops: poll a code, exit if a stop was requested, sleep
     * when the queue is empty, otherwise handle the code.
     */
    public final void run() {
    	
        this.stopRequested = false;
        this.finished = false;
        this.pollDelay = 10;
        this.lastState = -1;
        this.pendingCount = 0;

        while (true) {
            Integer code = (Integer)queue.poll();
            // The stop check comes after the poll, so the code taken on that pass is dropped:
            // after code 1, the next queued code is discarded and the thread returns.
            if (stopRequested) {
                finished = true;
                return;
            }
            
            // Empty queue: sleep pollDelay (10 ms) and poll again, so a new code is picked up
            // within about that delay.
            if (code == null) {
            	try {
					sleep(pollDelay);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            } else {
                switch (code) {
                    case 0:
                    	lastState = 0;
                        
                        // Items of the previous groups are emptied in place before loading;
                        // startLoad has already swapped in new group lists.
                        if (loader.favoriteGroups != null) {
                            for (int i = 0; i < loader.favoriteGroups.size(); i++) {
                                ((ItemGroup) loader.favoriteGroups.get(i)).items.clear();
                                ((ItemGroup) loader.favoriteGroups.get(i)).subItems.clear();
                            }
                        }
                        
                        if (loader.groups != null) {
                            for (int i = 0; i < loader.groups.size(); i++) {
                                ((ItemGroup) loader.groups.get(i)).items.clear();
                                ((ItemGroup) loader.groups.get(i)).subItems.clear();
                            }
                        }
                        
                        Intent intent0 = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                        intent0.putExtra("DLMSG", "M3U, " + "Getting List");
                        loader.context.sendBroadcast(intent0);
                        
                        // Result ignored: success is judged below by whether the file exists,
                        // since downloadPlaylist deletes any old copy first.
                        loader.downloadPlaylist(playlistPath);
                        
                        // The download can block for seconds, so a stop requested meanwhile is
                        // honoured before parsing.
                        if (loader.stopping) {
                            enqueue(1);
                            break;
                        }
                        
                        File f = new File(PathUtil.getBasePath(loader.context)+"/databases/iptv.m3u");
                        
                        boolean exists = f.exists();
                        
                        // A missing file means the download failed: report it, still send FINISH,
                        // and queue stop.
                        if (!exists) {
                            Intent intent15 = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                            intent15.putExtra("DLMSG", "M3U, " + "Fail to get file");
                            loader.context.sendBroadcast(intent15);
                            
                            if (loader.statusListener != null) {
                                loader.statusListener.onStatusChanged("FINISH", loader.showAds);
                            }
                            enqueue(1);
                            break;
                        }

                        
                        // SHOWFULLAD goes out before parsing, carrying the loader's showAds flag.
                        if (loader.statusListener != null) {
                            loader.statusListener.onStatusChanged("SHOWFULLAD", loader.showAds);
                        }

                        
                        Intent intent1 = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                        intent1.putExtra("DLMSG", "M3U, " + "Parsing List");
                        loader.context.sendBroadcast(intent1);
                        
                        ParsedPlaylist parsedList = PlaylistLoader.parsePlaylistFile(loader, PathUtil.getBasePath(loader.context)+"/databases/iptv.m3u");
                        
                        // null means the parser threw.
                        if (parsedList == null) {
                            Intent intent9 = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                            intent9.putExtra("DLMSG", "M3U, " + "Fail Parsing List");
                            loader.context.sendBroadcast(intent9);
                            
                            if (loader.statusListener != null) {
                                loader.statusListener.onStatusChanged("FINISH", loader.showAds);
                            }
                            enqueue(1);
                            break;
                        }
                        
                        if (loader.stopping) {
                            enqueue(1);
                            break;
                        }
                        
                        // The two fixed folders come first, at positions 0 and 1, with the ids "*"
                        // and "dafav" that getGroupChannels treats as all channels and favorites.
                        StreamFolder allFolder = new StreamFolder();
                        allFolder.id = "*";
                        allFolder.name = "ALL";
                        loader.groupInfos.add(allFolder);
                        
                        StreamFolder favoritesFolder = new StreamFolder();
                        favoritesFolder.id = "dafav";
                        favoritesFolder.name = "MyFavorite";
                        loader.groupInfos.add(favoritesFolder);
                        
                        // Adds one folder per distinct non-empty group name, found by a linear
                        // name search; resolveGroup must not return null. With ALL and MyFavorite
                        // present, groups News, Sport, News give folders "3" and "4". A group
                        // named ALL or MyFavorite matches a fixed folder and gets no folder of its
                        // own.
                        for (int i = 0; i < parsedList.getCount(); i++) {
                            String group = parsedList.resolveGroup(i);
                            
                            if (!group.isEmpty()) {
                                boolean newGroup = true;
                                int idx = 0;
                                while (true) {
                                    if (idx >= loader.groupInfos.size()) {
                                        break;
                                    }
                                    
                                    if (((StreamFolder)loader.groupInfos.get(idx)).name.equals(group)) {
                                        newGroup = false;
                                        break;
                                    }
                                    if (loader.stopping) {
                                        enqueue(1);
                                        newGroup = true;
                                        break;
                                    }
                                    idx += 1;
                                }
                                
                                if (newGroup) {
                                    StreamFolder groupFolder = new StreamFolder();
                                    // Id and position are both the size plus one, one more than
                                    // the folder's index in the list.
                                    groupFolder.id = String.valueOf(loader.groupInfos.size() + 1);
                                    groupFolder.position = String.valueOf(loader.groupInfos.size() + 1);
                                    groupFolder.name = group;
                                    groupFolder.flag = 0;
                                    loader.groupInfos.add(groupFolder);
                                    
                                }
                                if (loader.stopping) {
                                    enqueue(1);
                                    break;
                                }
                            }
                        }
                        
                        
                        // groupInfos already holds the two fixed folders, so ETC is appended on
                        // every load that gets here; continuing the example, it gets id "5".
                        if (loader.groupInfos.size() != 0) {
                            StreamFolder etcFolder = new StreamFolder();
                            etcFolder.id = String.valueOf(loader.groupInfos.size() + 1);
                            etcFolder.position = String.valueOf(loader.groupInfos.size() + 1);
                            etcFolder.name = "ETC";
                            etcFolder.flag = 0;
                            loader.groupInfos.add(etcFolder);
                        }
                        
                        if (loader.stopping) {
                            enqueue(1);
                            break;
                        }
                        
                        for (int i = 0; i < parsedList.getCount(); i++) {
                            String gr = parsedList.resolveGroup(i);
                            // Entries without a group go to the first folder named ETC, which is a
                            // parsed group of that name if the playlist has one.
                            if (gr.isEmpty()) {
                                gr = "ETC";
                            }
                            // Stays " " only when stopping cuts the lookup short, since every
                            // group name has a folder by now.
                            String groupId = " ";
                            
                            for (int j = 0; j < loader.groupInfos.size(); j++) {
                                if (((StreamFolder)loader.groupInfos.get(j)).name.equals(gr)) {
                                    groupId = ((StreamFolder)loader.groupInfos.get(j)).id;
                                    break;
                                }
                                
                                if (loader.stopping) {
                                    enqueue(1);
                                    groupId = " ";
                                    break;
                                }
                            }
                            
                            Channel chan = new Channel();
                            
                            // Ids are 1-based positions in the channel list, which startLoad made
                            // empty, so the first entry gets "1".
                            chan.id = String.valueOf(loader.channels.size() + 1);
                            chan.type = ContentType.IPM3UTV;
                            chan.name = parsedList.getTitle(i);
                            chan.url = parsedList.getUrl(i);
                            chan.streamUrl = parsedList.getUrl(i);
                            chan.groupId = groupId;
                            chan.logoUrl = parsedList.getLogo(i);
                            chan.lock = "unlcok";
                            chan.ratings = "0";
                            chan.hidden = "0";
                            
                            loader.channels.add(chan);
                            
                            if (loader.stopping) {
                                enqueue(1);
                                break;
                            }
                        }
                        
                        
                        if (loader.stopping) {
                            enqueue(1);
                            break;
                        }
                        
                        // Restore stored favorites and drop the ones no longer in the playlist
                        loader.favorites.clear();
                        FavIptvM3uStore favStore = new FavIptvM3uStore(loader.context);
                        ArrayList<Channel> favList = favStore.getAll();
                        
                        for (int i = 0; i < favList.size(); i++) {
                            boolean exist = false;
                            for (int j = 0; j < loader.channels.size(); j++) {
                                // Stored favorites match by name alone, and every channel with
                                // that name is marked and added.
                                if (favList.get(i).name.equals(((Channel) loader.channels.get(j)).name)) {
                                    ((Channel) loader.channels.get(j)).favorite = true;
                                    loader.favorites.add((Channel) loader.channels.get(j));
                                    exist = true;
                                }
                                if (loader.stopping) {
                                    enqueue(1);
                                    break;
                                }
                            }
                            
                            // A loop cut short by stopping may leave exist false without checking
                            // all channels, so deletion is skipped then and the stored favorite is
                            // kept.
                            if (!exist && !loader.stopping) {
                                favStore.removeFavourite(favList.get(i).id);
                            }
                            
                            if (loader.stopping) {
                                enqueue(1);
                                break;
                            }
                        }
                        
                        // Closed after the loop, including when stopping cut it short.
                        favStore.close();
                        
                        if (loader.stopping) {
                            enqueue(1);
                            break;
                        }
                        
                        // Groups pair folder id with channel groupId as rebuildGroups does, so the
                        // "*" and "dafav" groups only get channels whose playlist group is named
                        // ALL or MyFavorite.
                        for (int i = 0; i < loader.groupInfos.size(); i++) {
                            ItemGroup grp = new ItemGroup();
                            grp.name = ((StreamFolder)loader.groupInfos.get(i)).id;
                            grp.items = new ArrayList();
                            grp.subItems = new ArrayList();
                            
                            for (int j = 0; j < loader.channels.size(); j++) {
                                
                                if (((StreamFolder)loader.groupInfos.get(i)).id.equals(((Channel) loader.channels.get(j)).groupId)) {
                                    grp.items.add((Channel) loader.channels.get(j));
                                }
                                
                                if (loader.stopping) {
                                    enqueue(1);
                                    break;
                                }
                            }
                            loader.groups.add(grp);
                            
                            if (loader.stopping) {
                                enqueue(1);
                                break;
                            }
                        }
                        
                        // The success path also ends with code 1, so one worker handles one load;
                        // startLoad makes a new worker each time.
                        loader.log.append("Sucess");
                        if (loader.statusListener != null) {
                        	loader.statusListener.onStatusChanged("FINISH", loader.showAds);
                        }
                        enqueue(1);
                        break;

                    // The stop takes effect on the next pass of the loop, not here.
                    case 1:
                        this.pollDelay = 10;
                        stopRequested = true;
                        
                        break;
                   
                    // Rechecks the network about every 2 seconds by queueing itself again, and
                    // queues a load once the network is up; a pending stop turns it into code 1.
                    case 4:
                        this.lastState = 0;
                        if (loader.stopping) {
                            enqueue(1);
                            
                            break;
                        }
                        if (!NetworkUtils.checkNetwork(loader.context)) {
                            enqueue(4);
                            try {
                                sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            enqueue(0);
                        }
                        break;
                        
                    default:
                        break;
                }
            }
        }
    }

}
