/*
 * Runs a single background loop that takes integer commands from a bounded queue, sleeping briefly
 * when the queue is empty, and walks a portal session through its stages. Command 0 gets a token,
 * checks the account, loads folders and channels, restores favorites and rebuilds the channel
 * groups. The VOD stage then loads the catalogue pages and rebuilds the VOD groups. Each step
 * chains the next by putting a command back on the same queue: retries go through the network
 * wait, and stops go through command 1. All stages read and write the static lists on
 * StalkerClient and the owner's fields, and they turn the owner's cancelled flag into a stop
 * between steps. Command 0 uses the profile index and URLs given to setCredentials.
 */
package com.qualevik.quasar;

import android.content.Context;
import android.content.Intent;

import com.qualevik.quasar.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Worker that runs portal commands taken from a queue: 0 loads the profile and channels,
 * 1 stops the thread, 2 and 5 load the VOD lists, 3 loads a channel schedule,
 * 4 waits for the network before retrying 0, 7 pauses ten times and then queues 2.
 */
final class DownloadThread extends Thread {
    /**
     * -1 at start, after command 3 and after a finished VOD load; 0 during commands 0 and 4; 2
     * during commands 5 and 7 and the VOD load.
     */
    private int taskState;
    /**
     * Set only by command 1. It is checked right after each poll, so the loop ends on the next
     * pass and drops whatever command that poll returned.
     */
    private boolean stopRequested = false;
    /**
     * Becomes true only when run returns after a stop, and is reset to false when run starts.
     */
    private boolean finished = false;
    /**
     * Pause between polls of an empty queue; run and command 1 both set it to 10 ms.
     */
    private long idleDelayMillis = 10L;
    private String requestPath;
    /**
     * Index into StalkerClient.mediaItems for every command. Only setCredentials sets it, always
     * to 0.
     */
    private int profileIndex;
    private String portalUrl;
    private String baseUrl;

    final StalkerClient owner;

    /**
     * Counts command 7 passes. It is reset when run starts and again after command 0 succeeds, so
     * each successful login gets a fresh count of ten pauses.
     */
    private int retryCount;

    /**
     * Command 3 calls isEmpty on its name, so the name must be non-null when command 3 runs. An
     * empty name skips the schedule fetch.
     */
    private NamedIndex pendingRequest = new NamedIndex();

    /**
     * Holds boxed Integers that run casts back. Its capacity is 100, and add throws
     * IllegalStateException once 100 commands are pending.
     */
    private BlockingQueue commandQueue = new ArrayBlockingQueue(100);

    public DownloadThread(StalkerClient player) {
        this.owner = player;
    }

    /**
     * Drops only pending commands; a command already taken by run still finishes.
     */
    public final void clearQueue() {
        this.commandQueue.clear();
    }

    /**
     * Used both by callers and by the loop itself to chain the next step. It throws
     * IllegalStateException when the queue already holds 100 commands.
     */
    public final void enqueueCommand(int i) {
        this.commandQueue.add(i);
    }

    /**
     * Resets to the first profile. The first argument is the portal URL that command 0 looks up;
     * the other two are the base URL and request path, which that lookup overwrites when it finds
     * an entry.
     */
    public final void setCredentials(String portalUrl, String baseUrl, String requestPath) {
        this.profileIndex = 0;
        this.portalUrl = portalUrl;
        this.baseUrl = baseUrl;
        this.requestPath = requestPath;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final int getTaskState() {
        return this.taskState;
    }

    /**
     * Command 3 passes the name to fetchEpg and gives the index back to sizeListener along with
     * the result.
     */
    public final void setPendingRequest(String str, int i) {
        this.pendingRequest.name = str;
        this.pendingRequest.index = i;
    }

    @Override
    public final void run() {
        // These resets happen when run starts. The queue is not cleared, so commands queued before
        // start are still processed.
        this.stopRequested = false;
        this.finished = false;
        this.idleDelayMillis = 10L;
        this.taskState = -1;
        this.retryCount = 0;
        new Date().getTime();
        while (true) {
            // poll does not block and returns null on an empty queue, which leads to the idle
            // sleep below.
            Integer num = (Integer) this.commandQueue.poll();
            if (this.stopRequested) {
                this.finished = true;
                return;
            }
            if (num == null) {
                try {
                    // An interrupt only prints a stack trace; the loop keeps polling.
                    sleep(this.idleDelayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            switch (num) {
                case 0: {
                    this.owner.clearOutOfMemory();
                    this.taskState = 0;
                    // The guards test each list for null, but the profile entry itself must exist
                    // at profileIndex once mediaItems is non-null.
                    if (StalkerClient.mediaItems != null) {
                        if (((MediaItem) StalkerClient.mediaItems.get(this.profileIndex)).genres != null) {
                            ((MediaItem) StalkerClient.mediaItems.get(this.profileIndex)).genres.clear();
                        }
                        if (((MediaItem) StalkerClient.mediaItems.get(this.profileIndex)).links != null) {
                            ((MediaItem) StalkerClient.mediaItems.get(this.profileIndex)).links.clear();
                        }
                        if (((MediaItem) StalkerClient.mediaItems.get(this.profileIndex)).children != null) {
                            ((MediaItem) StalkerClient.mediaItems.get(this.profileIndex)).children.clear();
                        }
                        if (((MediaItem) StalkerClient.mediaItems.get(this.profileIndex)).seasons != null) {
                            ((MediaItem) StalkerClient.mediaItems.get(this.profileIndex)).seasons.clear();
                        }
                        if (((MediaItem) StalkerClient.mediaItems.get(this.profileIndex)).tags != null) {
                            ((MediaItem) StalkerClient.mediaItems.get(this.profileIndex)).tags.clear();
                        }
                    }
                    // Only the lists inside each group are emptied; the group objects stay in
                    // subGroups and groups.
                    if (StalkerClient.subGroups != null) {
                        for (int i = 0; i < StalkerClient.subGroups.size(); i++) {
                            ((ItemGroup) StalkerClient.subGroups.get(i)).items.clear();
                            ((ItemGroup) StalkerClient.subGroups.get(i)).subItems.clear();
                        }
                    }
                    if (StalkerClient.groups != null) {
                        for (int i = 0; i < StalkerClient.groups.size(); i++) {
                            ((ItemGroup) StalkerClient.groups.get(i)).items.clear();
                            ((ItemGroup) StalkerClient.groups.get(i)).subItems.clear();
                        }
                    }
                    // The new object is not kept; only the constructor runs, and the server status
                    // later goes through static setters.
                    new StalkerServerList(this.owner.context);
                    Calendar instance = Calendar.getInstance();
                    long timeInMillis = Calendar.getInstance().getTimeInMillis();
                    TimeZone timeZone = instance.getTimeZone();
                    this.owner.timeZoneId = timeZone.getID();
                    // The offset is taken at the current instant, so it includes daylight saving.
                    // For example, a zone at UTC+2 gives 7200000 ms, which is stored as 7200.
                    this.owner.timeZoneOffsetSeconds = timeZone.getOffset(timeInMillis) / 1000;
                    // A stored entry for the portal replaces the base URL and request path given to
                    // setCredentials; only the first entry is used.
                    List credentials = this.owner.findPortalLinks(this.portalUrl);
                    if (credentials.size() != 0) {
                        this.baseUrl = ((TextPair) credentials.get(0)).title;
                        this.requestPath = ((TextPair) credentials.get(0)).url;
                    }
                    ((MediaItem) StalkerClient.mediaItems.get(this.profileIndex)).logoUrl = this.baseUrl;
                    ((MediaItem) StalkerClient.mediaItems.get(this.profileIndex)).itemId = this.requestPath;
                    // The base URL, request path and token are kept in logoUrl, itemId and thumbnail of
                    // the profile entry; commands 2 and 5 and ProfileRefreshTask read them back
                    // from there.
                    String sessionToken = this.owner.fetchValue(this.baseUrl, this.requestPath, null);
                    // A cancel during the token request becomes command 1 before any result is
                    // used.
                    if (this.owner.cancelled) {
                        enqueueCommand(1);
                        continue;
                    }
                    // A null token is a hard failure. The server entry, the log, the listener
                    // (FINISHFAIL) and a broadcast all report it, and the thread stops instead of
                    // retrying.
                    if (sessionToken == null) {
                        Context context6 = this.owner.context;
                        StalkerServerList.setServerAux(this.profileIndex, "Fail to Access");
                        context6 = this.owner.context;
                        StalkerServerList.setServerExtra(this.profileIndex, "");
                        this.owner.statusLog.append("Fail to Access");
                        if (this.owner.listener != null) {
                            new Date().getTime();
                            this.owner.listener.onToggled("FINISHFAIL", this.owner.callbackTag);
                        }
                        Intent intent6 = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                        intent6.putExtra("DLMSG", "Stalker, Fail to Access");
                        this.owner.context.sendBroadcast(intent6);
                        enqueueCommand(1);
                        continue;
                    }
                    ((MediaItem) StalkerClient.mediaItems.get(this.profileIndex)).thumbnail = sessionToken;
                    // Only a result of 1 with a non-null status enters this block. Any other
                    // result drops to the failure report after it, which retries through command
                    // 4.
                    if (this.owner.loadAccountStatus(this.baseUrl, this.requestPath, sessionToken) == 1 && this.owner.accountStatus.status != null) {
                        if (this.owner.cancelled) {
                            enqueueCommand(1);
                            continue;
                        }
                        // Status "2" needs a login: a result of 1 reloads the status and
                        // continues, 0 is a credential failure that stops, and any other value
                        // retries through command 4.
                        if (this.owner.accountStatus.status.equals("2")) {
                            int loginResult = this.owner.checkLogin(this.baseUrl, this.requestPath, sessionToken);
                            if (loginResult == 1) {
                                // The result of this second status load is not checked; loading
                                // goes on.
                                this.owner.loadAccountStatus(this.baseUrl, this.requestPath, sessionToken);
                            } else if (loginResult == 0) {
                                Context context = this.owner.context;
                                StalkerServerList.setServerAux(this.profileIndex, "Fail to Login");
                                context = this.owner.context;
                                StalkerServerList.setServerExtra(this.profileIndex, "");
                                this.owner.statusLog.append("Check ID & PWD");
                                if (this.owner.listener != null) {
                                    new Date().getTime();
                                    this.owner.listener.onToggled("FINISHFAIL", this.owner.callbackTag);
                                }
                                Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                                intent.putExtra("DLMSG", "Stalker, Check ID & PWD");
                                this.owner.context.sendBroadcast(intent);
                                enqueueCommand(1);
                                continue;
                            } else {
                                Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                                intent.putExtra("DLMSGINT", R.string.req_retry);
                                this.owner.context.sendBroadcast(intent);
                                enqueueCommand(4);
                                continue;
                            }
                        } else if (this.owner.accountStatus.status.equals("1")) {
                            Context context2 = this.owner.context;
                            StalkerServerList.setServerAux(this.profileIndex, "Access denied!");
                            context2 = this.owner.context;
                            StalkerServerList.setServerExtra(this.profileIndex, "");
                            this.owner.statusLog.append("Access denied!");
                            if (this.owner.listener != null) {
                                new Date().getTime();
                                this.owner.listener.onToggled("FINISHFAIL", this.owner.callbackTag);
                            }
                            Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                            intent.putExtra("DLMSG", "Stalker, Access denied!");
                            this.owner.context.sendBroadcast(intent);
                            enqueueCommand(1);
                            continue;
                        } else if (this.owner.accountStatus.status.equals("0")) {
                        }
                        StalkerClient.markSelected(this.profileIndex);
                        if (this.owner.listener != null) {
                            this.owner.listener.onToggled("SHOWFULLAD", this.owner.callbackTag);
                        }
                        Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                        intent.putExtra("DLMSG", "Stalker, Login OK");
                        this.owner.context.sendBroadcast(intent);
                        if (this.owner.cancelled) {
                            enqueueCommand(1);
                            continue;
                        }
                        // Folders must load with result 1 before channels are loaded; any other
                        // result retries the whole command 0 through the network wait.
                        if (this.owner.loadFolders(this.baseUrl, this.requestPath, sessionToken) != 1) {
                            Intent intent4 = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                            intent4.putExtra("DLMSGINT", R.string.req_retry);
                            this.owner.context.sendBroadcast(intent4);
                            enqueueCommand(4);
                            continue;
                        }
                        if (this.owner.cancelled) {
                            enqueueCommand(1);
                            continue;
                        }
                        // For loadChannels, 1 is success, -2 reports low memory and stops, and any
                        // other value retries through command 4.
                        int loadResult = this.owner.loadChannels(this.baseUrl, this.requestPath, sessionToken);
                        if (loadResult != 1) {
                            if (loadResult == -2) {
                                Context context4 = this.owner.context;
                                StalkerServerList.setServerAux(this.profileIndex, "Not enought Memory");
                                context4 = this.owner.context;
                                StalkerServerList.setServerExtra(this.profileIndex, "");
                                this.owner.statusLog.append("Not enought Memory");
                                if (this.owner.listener != null) {
                                    new Date().getTime();
                                    this.owner.listener.onToggled("FINISHFAIL", this.owner.callbackTag);
                                }
                                Intent intent2 = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                                intent2.putExtra("DLMSG", "Stalker, Not enought Memory");
                                this.owner.context.sendBroadcast(intent2);
                                enqueueCommand(1);
                                continue;
                            }
                            Intent intent3 = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                            intent3.putExtra("DLMSGINT", R.string.req_retry);
                            this.owner.context.sendBroadcast(intent3);
                            enqueueCommand(4);
                            continue;
                        }
                        // outOfMemory is read after a successful channel load and stops the thread
                        // without a report.
                        if (this.owner.outOfMemory) {
                            enqueueCommand(1);
                            continue;
                        }
                        if (this.owner.cancelled) {
                            enqueueCommand(1);
                            continue;
                        }
                        ((MediaItem) StalkerClient.mediaItems.get(this.profileIndex)).timestamp = 255;
                        // The server extra field takes accountStatus.toggle when it is set, and
                        // "0" otherwise.
                        StalkerServerList.setServerAux(this.profileIndex, "Sucess");
                        if (this.owner.accountStatus.toggle != null) {
                            Context context7 = this.owner.context;
                            StalkerServerList.setServerExtra(this.profileIndex, this.owner.accountStatus.toggle);
                        } else {
                            StalkerServerList.setServerExtra(this.profileIndex, "0");
                        }
                        if (this.owner.outOfMemory) {
                            enqueueCommand(1);
                            continue;
                        }
                        // Rebuilds favorites from the stored list. A stored channel counts as
                        // found only when both id and name equal those of a loaded channel. Each
                        // match is flagged and added, so two loaded channels with the same id and
                        // name are both added. Stored entries with no match are removed from the
                        // store.
                        StalkerClient.favorites.clear();
                        FavSvcStore favSvcStore = new FavSvcStore(this.owner.context);
                        ArrayList all = favSvcStore.getAll();
                        for (int i1 = 0; i1 < all.size(); i1++) {
                            boolean found = false;
                            for (int i3 = 0; i3 < this.owner.channels.size(); i3++) {
                                if (((Channel) all.get(i1)).id.equals(((Channel) this.owner.channels.get(i3)).id) && ((Channel) all.get(i1)).name.equals(((Channel) this.owner.channels.get(i3)).name)) {
                                    ((Channel) this.owner.channels.get(i3)).favorite = true;
                                    StalkerClient.favorites.add((Channel) this.owner.channels.get(i3));
                                    found = true;
                                }
                                // A cancel ends the inner and outer loops, and each break queues
                                // command 1. The first command 1 stops the thread, so any extra
                                // ones are never run.
                                if (this.owner.cancelled) {
                                    enqueueCommand(1);
                                    break;
                                }
                            }
                            if (!found && !this.owner.cancelled) {
                                favSvcStore.removeFavourite(((Channel) all.get(i1)).id);
                            }
                            if (this.owner.cancelled) {
                                enqueueCommand(1);
                                break;
                            }
                        }
                        // The store is closed on both the cancelled and the normal path, before
                        // the cancel check.
                        favSvcStore.close();
                        if (this.owner.cancelled) {
                            enqueueCommand(1);
                            continue;
                        }
                        // One group per channel folder, named by the folder id; channels go into
                        // items by groupId and subItems stay empty. A channel whose groupId
                        // matches no folder lands in no group.
                        for (int i1 = 0; i1 < this.owner.linkFolders.size(); i1++) {
                            ItemGroup itemGroup = new ItemGroup();
                            itemGroup.name = ((StreamFolder) this.owner.linkFolders.get(i1)).id;
                            itemGroup.items = new ArrayList();
                            itemGroup.subItems = new ArrayList();
                            for (int i2 = 0; i2 < this.owner.channels.size(); i2++) {
                                if (((StreamFolder) this.owner.linkFolders.get(i1)).id.equals(((Channel) this.owner.channels.get(i2)).groupId)) {
                                    itemGroup.items.add((Channel) this.owner.channels.get(i2));
                                }
                                if (this.owner.cancelled) {
                                    enqueueCommand(1);
                                    break;
                                }
                            }
                            // If a cancel broke the inner loop, the partly filled group is still
                            // added before the outer loop stops.
                            StalkerClient.groups.add(itemGroup);
                            if (this.owner.cancelled) {
                                enqueueCommand(1);
                                break;
                            }
                        }
                        this.owner.statusLog.append("Sucess");
                        StalkerClient.indexedItems.size();
                        if (this.owner.listener != null) {
                            new Date().getTime();
                            this.owner.listener.onToggled("FINISH", this.owner.callbackTag);
                        }
                        // Command 7 makes ten passes of 300 ms, about three seconds, before
                        // queuing command 2 for the VOD load. Resetting retryCount here takes
                        // effect before that first pass runs.
                        enqueueCommand(7);
                        this.retryCount = 0;
                        continue;
                    }
                    // Reached when the account status fails to load or has no status. Unlike the
                    // hard failures above, the listener is not told; the command retries through
                    // the network wait.
                    Context context5 = this.owner.context;
                    StalkerServerList.setServerAux(this.profileIndex, "Fail to Access");
                    context5 = this.owner.context;
                    StalkerServerList.setServerExtra(this.profileIndex, "");
                    this.owner.statusLog.append("Fail to get Profile");
                    Intent intent5 = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                    intent5.putExtra("DLMSGINT", R.string.req_retry);
                    this.owner.context.sendBroadcast(intent5);
                    enqueueCommand(4);
                    continue;
                }
                case 1:
                    // The loop exits on its next pass whether or not the queue is empty.
                    this.idleDelayMillis = 10L;
                    this.stopRequested = true;
                    continue;
                case 2:
                    // Leaves the switch to the VOD load below; the unlabelled continue statements
                    // skip that part for every other command.
                    break;
                case 3:
                    // The fetched list is matched to a channel in the profile's genres list by the
                    // channelId of its first entry, and only that channel's programs are replaced.
                    if (!this.pendingRequest.name.isEmpty()) {
                        int i = this.profileIndex;
                        List programs = this.owner.fetchEpg(i, this.pendingRequest.name);
                        if (programs != null && programs.size() > 0) {
                            List list2 = ((MediaItem) StalkerClient.mediaItems.get(i)).genres;
                            for (int i2 = 0; i2 < list2.size(); i2++) {
                                if (((Channel) list2.get(i2)).id.equals(((EpgEntry) programs.get(0)).channelId)) {
                                    ((Channel) list2.get(i2)).programs.clear();
                                    ((Channel) list2.get(i2)).programs.addAll(programs);
                                    break;
                                }
                            }
                            if (this.owner.sizeListener != null) {
                                // Integer.parseInt throws NumberFormatException when channelId is
                                // not a decimal integer, which would end the thread.
                                this.owner.sizeListener.onPositionChanged(Integer.parseInt(((EpgEntry) programs.get(0)).channelId), this.pendingRequest.index);
                            }
                        }
                    }
                    // Set whether or not anything was fetched, so command 3 always ends in the
                    // idle state.
                    this.taskState = -1;
                    continue;
                case 4:
                    this.taskState = 0;
                    if (this.owner.cancelled) {
                        enqueueCommand(1);
                        continue;
                    } else if (NetworkUtils.checkNetwork(this.owner.context)) {
                        enqueueCommand(0);
                        continue;
                    } else {
                        enqueueCommand(4);
                        try {
                            sleep(2000L);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                        continue;
                    }
                case 5:
                    this.taskState = 2;
                    if (this.owner.cancelled) {
                        enqueueCommand(1);
                        continue;
                    }
                    // Same 2 s network wait as command 4, but once the network is up it breaks to
                    // the VOD load instead of queuing command 0.
                    if (!NetworkUtils.checkNetwork(this.owner.context)) {
                        enqueueCommand(5);
                        try {
                            sleep(2000L);
                        } catch (InterruptedException e3) {
                            e3.printStackTrace();
                        }
                        continue;
                    }
                    break;
                case 7:
                    this.taskState = 2;
                    if (this.owner.cancelled) {
                        enqueueCommand(1);
                        continue;
                    }
                    // The count goes up before the pause, so passes 1 to 9 queue command 7 again
                    // and the 10th queues command 2.
                    this.retryCount++;
                    try {
                        sleep(300L);
                    } catch (InterruptedException e4) {
                        e4.printStackTrace();
                    }
                    if (this.retryCount >= 10) {
                        enqueueCommand(2);
                        continue;
                    }
                    enqueueCommand(7);
                    continue;
                // Command 6, and any value not listed, is dropped without changing state.
                default:
                    continue;
            }
            // Commands 2 and 5 load the VOD pages and build the VOD groups.
            this.taskState = 2;
            if (this.owner.cancelled) {
                enqueueCommand(1);
                continue;
            }
            int index = this.profileIndex;
            // Reads the base URL, path and token that command 0 stored in the profile entry, not
            // the thread's own fields.
            String baseUrl = ((MediaItem) StalkerClient.mediaItems.get(index)).logoUrl;
            String requestPath = ((MediaItem) StalkerClient.mediaItems.get(index)).itemId;
            String token = ((MediaItem) StalkerClient.mediaItems.get(index)).thumbnail;
            // A folder search that does not return 1 goes back through command 5, which waits for
            // the network and tries again with no limit.
            if (this.owner.searchFolders(baseUrl, requestPath, token, "*") != 1) {
                enqueueCommand(5);
                continue;
            }
            // Each call's return value becomes the next page requested, and any value of 0 or less
            // ends the loop. For example, returns of 2, 3, 0 load pages 1, 2 and 3.
            int page = 1;
            while (page > 0) {
                if (this.owner.cancelled) {
                    enqueueCommand(1);
                    break;
                }
                page = this.owner.loadVodPage(baseUrl, requestPath, token, String.valueOf(page));
                if (this.owner.cancelled) {
                    enqueueCommand(1);
                    break;
                }
            }
            if (this.owner.cancelled) {
                enqueueCommand(1);
            } else {
                // Each VOD folder becomes a group named by its id. A VOD item goes into subItems
                // when any of its four category ids equals that id, so one item can land in
                // several groups; items stays empty.
                for (int i = 0; i < this.owner.vodFolders.size(); i++) {
                    ItemGroup itemGroup2 = new ItemGroup();
                    itemGroup2.name = ((StreamFolder) this.owner.vodFolders.get(i)).id;
                    itemGroup2.items = new ArrayList();
                    itemGroup2.subItems = new ArrayList();
                    for (int i4 = 0; i4 < this.owner.vodItems.size(); i4++) {
                        if (((StreamFolder) this.owner.vodFolders.get(i)).id.equals(((VodItem) this.owner.vodItems.get(i4)).categoryId1) || ((StreamFolder) this.owner.vodFolders.get(i)).id.equals(((VodItem) this.owner.vodItems.get(i4)).categoryId2) || ((StreamFolder) this.owner.vodFolders.get(i)).id.equals(((VodItem) this.owner.vodItems.get(i4)).categoryId3) || ((StreamFolder) this.owner.vodFolders.get(i)).id.equals(((VodItem) this.owner.vodItems.get(i4)).categoryId4)) {
                            itemGroup2.subItems.add((VodItem) this.owner.vodItems.get(i4));
                        }
                        if (this.owner.cancelled) {
                            enqueueCommand(1);
                            break;
                        }
                    }
                    StalkerClient.subGroups.add(itemGroup2);
                    if (this.owner.cancelled) {
                        enqueueCommand(1);
                        break;
                    }
                }
                // Set only without cancellation; a cancelled load leaves taskState at 2.
                if (!this.owner.cancelled) {
                    this.taskState = -1;
                }
            }
        }
    }
}
