/*
 * Routes broadcast actions to MainActivity. Reload actions release players, show a loading view
 * and queue handler messages. Recording actions set the state of shared channel slot 2, and
 * SHOWIPLATE toggles a detail view for slot 0. The STARTSERVER* actions load the first favorite
 * into slot 0 and open whichever menu has content. Each action is its own if test, but since every
 * action string is distinct, at most one body runs. Shared state lives in the activity's fields
 * and in the list returned by AppStrings.getChannels().
 */
package com.qualevik.quasar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qualevik.quasar.media.MediaConfig;

import java.util.ArrayList;
import java.util.List;

final class MainBroadcastReceiver extends BroadcastReceiver {

    /**
     * Every branch reads or changes this activity's fields and its handler.
     */
    final MainActivity activity;

    private MainBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and only chains to the private constructor.
     */
    MainBroadcastReceiver(MainActivity activity, byte _byte) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String strIntent = intent.getAction();
        // Some actions use the prefix com.qualevik.stalker and others daon.stalker. Senders must match
        // the exact string.
        if (strIntent.equals("com.qualevik.stalker.intent.action.ACCESSDENY")) {
            intent.getStringExtra("DLMSG");

            // The top VOD menu opens only when no VOD launcher is showing, so repeated broadcasts
            // do not stack panels.
            if (this.activity.vodLauncher == null) {
                MainActivity.showVodMenuAtTop(activity);
            }
        }
        if (strIntent.equals("daon.stalker.intent.action.RELOADCHLIST")) {
            this.activity.releasePlayers();

            if (this.activity.loadingDialog == null) {
                // Opens the reload loading view only when no loading dialog exists yet.
                MainActivity.showReloadLoading(activity);
            }

            // Pending messages 5 and 11 are dropped so they cannot fire during the reload. Message
            // 21 is removed before it is re-posted, so a burst of broadcasts leaves one reload,
            // one second after the last.
            this.activity.handler.removeMessages(5);
            this.activity.handler.removeMessages(11);
            this.activity.handler.removeMessages(21);
            this.activity.handler.sendEmptyMessageDelayed(21, 1000);
        }

        if (strIntent.equals("daon.stalker.intent.action.M3URELOADCHLIST")) {
            this.activity.releasePlayers();

            if (this.activity.loadingDialog == null) {
                MainActivity.showM3uReloadLoading(activity);
            }
            // Follows the same sequence as RELOADCHLIST, but queues message 20 for the M3U list.
            this.activity.handler.removeMessages(5);
            this.activity.handler.removeMessages(11);
            this.activity.handler.removeMessages(20);
            this.activity.handler.sendEmptyMessageDelayed(20, 1000);
        }
        if (strIntent.equals("daon.stalker.intent.action.M3UFILERELOADCHLIST")) {
            // Unlike the other two reload actions, this one queues no handler message; it only
            // releases players and shows the loading view.
            this.activity.releasePlayers();

            if (this.activity.loadingDialog == null) {
                MainActivity.showM3uFileReloadLoading(activity);
            }
        }

        if (strIntent.equals("daon.stalker.intent.action.SCREEN_ON")) {
        }

        if (strIntent.equals("daon.stalker.intent.action.SCREEN_OFF")) {
        }
        if (strIntent.equals("com.qualevik.stalker.intent.action.MAINICONVIEW")) {
            if (MainActivity.debug)
                Log.i("Quasar MainActivity", "mreceiver  ----------- com.qualevik.stalker.intent.action.MAINICONVIEW");

            // ITEM falls back to 0 when the extra is absent. A broadcast arriving while the panel
            // is already open is ignored.
            int item = intent.getIntExtra("ITEM", 0);

            if (this.activity.menuPanel == null) {
                MainActivity.openMenuPanel(this.activity, item);
            }

        }

        if (strIntent.equals("com.qualevik.stalker.intent.action.GETSERVERITM")) {
        }
        if (strIntent.equals("com.qualevik.stalker.intent.action.STATRECORD")) {
            // Slot 2 carries the recording state. A nonzero state offers the stop dialog; 0 offers
            // the directory choice.
            if (AppStrings.getChannels().get(2).state != 0) {
                this.activity.showRecStopDialog();
            } else {
                this.activity.showRecDirDialog();
            }
        }

        if (strIntent.equals("daon.stalker.intent.action.STARTEDRECORD")) {
            if (MainActivity.debug) Log.i("Quasar MainActivity", "==================================");
            if (MainActivity.debug) Log.i("Quasar MainActivity", "mreceiver  action:" + strIntent);
            if (MainActivity.debug) Log.i("Quasar MainActivity", "==================================");

            MainActivity.showRecordInfo(activity);
            // Setting state 4 makes the next STATRECORD, which only tests for nonzero, offer the
            // stop dialog.
            AppStrings.getChannels().get(2).state = 4;
        }
        if (strIntent.equals("daon.stalker.intent.action.STOPPEDRECORD")) {
            if (MainActivity.debug) Log.i("Quasar MainActivity", "==================================");
            if (MainActivity.debug) Log.i("Quasar MainActivity", "mreceiver  action:" + strIntent);
            if (MainActivity.debug) Log.i("Quasar MainActivity", "==================================");

            MainActivity.clearRecInfo();
            // The reset to 0 makes the next STATRECORD offer the directory dialog again.
            AppStrings.getChannels().get(2).state = 0;
        }

        if (strIntent.equals("com.qualevik.stalker.intent.action.STARTEPGVIEW")) {
            this.activity.showEpgDialog();
        }
        if (strIntent.equals("com.qualevik.stalker.intent.action.SETAUDIO")) {
            this.activity.showAudioDialog();
        }
        if (strIntent.equals("com.qualevik.stalker.intent.action.SHOWIPLATE")) {
            // The broadcast is acted on only with the INTERNAL or INTER_EXTERNAL engine; any other
            // engine returns here.
            if (!((MediaConfig.loadPlayerOption(this.activity) == PlayerEngine.INTERNAL) || (MediaConfig.loadPlayerOption(this.activity) == PlayerEngine.INTER_EXTERNAL))) {
                return;
            }
            // A slot 0 state of 0 also ends handling here.
            if (AppStrings.getChannels().get(0).state == 0) {
                return;
            }
            // This works as a toggle. When no plate, no child view and no player controller exist,
            // a detail view opens for slot 0; otherwise everything present is torn down. A content
            // type outside the six listed opens nothing.
            if ((this.activity.plateView == null) && (this.activity.mainLayout.getChildCount() == 0) && (this.activity.playerController == null)) {
                ContentType contentType = AppStrings.getChannels().get(0).serviceType;
                String id = AppStrings.getChannels().get(0).itemId;
                if ((contentType == ContentType.ITV) || (contentType == ContentType.VOD)) {
                    MainActivity.openItemDetail(this.activity, contentType, id);
                } else if ((contentType == ContentType.SUBITV) || (contentType == ContentType.SUBVOD)) {
                    MainActivity.openSubItemDetail(this.activity, contentType, id);
                } else if (contentType == ContentType.M3UFILE) {
                    MainActivity.openM3uDetail(this.activity, contentType, id);

                } else if (contentType == ContentType.IPM3UTV) {
                    MainActivity.openIptvM3uDetail(this.activity, contentType, id);
                }
            } else {
                // Views leave the layout first, then each component clears its buttons and is
                // destroyed. Only after that are the activity references nulled.
                this.activity.mainLayout.removeAllViews();
                if (this.activity.plateView != null) {
                    this.activity.plateView.clearButtons();
                }
                if (this.activity.plateView != null) {
                    this.activity.plateView.destroy();
                }

                MainActivity.clearPlateRoot(this.activity);
                MainActivity.clearPlateView(this.activity);
                if (this.activity.playerController != null) {
                    this.activity.playerController.clearButtons();
                }
                if (this.activity.playerController != null) {
                    this.activity.playerController.destroy();
                }
                MainActivity.clearPlayerController(this.activity);
                MainActivity.clearPlayerView(this.activity);
            }
        }

        if (strIntent.equals("com.qualevik.stalker.intent.action.GETTRACKINFO")) {
            // The plate and the controller are checked independently, so both can act on one
            // broadcast.
            if (this.activity.plateView != null) {
                this.activity.plateView.showAudioOption();
            }
            if (this.activity.playerController != null) {
                this.activity.playerController.logTrackInfo();
            }
        }
        if (strIntent.equals("com.qualevik.stalker.intent.action.SHOWLOADINGVIEW")) {
        }

        if (strIntent.equals("com.qualevik.stalker.intent.action.STARTSERVERFAV")) {
            // A negative index skips loading that source, and its list below stays empty.
            int serverIndex = StalkerClient.getSavedIndex();
            int playlistIndex = PlaylistManager.getCurrentSource();
            int m3uServerIndex = PlaylistLoader.getCurrentSlot();
            List favorites = StalkerClient.getIndexedItems();

            if (favorites.size() > 0) {
                // Only the first favorite is used; its index picks a channel from the saved
                // server. Position is one-based, so favorite index 3 stores the fourth channel
                // with position 4.
                int favoriteIndex = ((IndexedItem) favorites.get(0)).index;
                if (serverIndex >= 0) {
                    List serverChannels = StalkerClient.getItvCategories(serverIndex);
                    new VodPlayerLauncher(this.activity);
                    new ArrayList();
                    ContentType contentType = ContentType.ITV;

                    // Slot 0 is overwritten as an ITV item with genre "*" and a single-space
                    // description.
                    AppStrings.getChannels().get(0).state = 0;

                    AppStrings.getChannels().get(0).serviceType = contentType;

                    // get throws IndexOutOfBoundsException unless the favorite index is below the
                    // server's channel count.
                    AppStrings.getChannels().get(0).itemId = ((Channel) serverChannels.get(favoriteIndex)).id;
                    AppStrings.getChannels().get(0).name = ((Channel) serverChannels.get(favoriteIndex)).name;
                    AppStrings.getChannels().get(0).description = " ";

                    AppStrings.getChannels().get(0).genreId = "*";
                    AppStrings.getChannels().get(0).position = 1 + favoriteIndex;
                    AppStrings.getChannels().get(0).serverIndex = serverIndex;
                }
            }

            List channels = new ArrayList();
            List playlists = new ArrayList();
            List m3uServers = new ArrayList();

            if (serverIndex >= 0) {
                channels = StalkerClient.getItvCategories(serverIndex);
            }
            if (playlistIndex >= 0) {
                playlists = PlaylistManager.getItems(playlistIndex);
            }
            if (m3uServerIndex >= 0) {
                m3uServers = PlaylistLoader.getSlotChannels(m3uServerIndex);
            }

            // Menus are tried in order: Stalker channels, then M3U slot channels, then playlist
            // items, and otherwise the menu panel at item 0. Each opens only when its launcher or
            // panel is null.
            if (channels.size() > 0) {
                if (this.activity.vodLauncher == null) {
                    this.activity.showVodMenu();
                }
            } else if (m3uServers.size() > 0) {
                if (this.activity.iptvLauncher == null) {
                    this.activity.showIptvM3uMenu();
                }
            } else if (playlists.size() > 0) {
                if (this.activity.m3uLauncher == null) {
                    MainActivity.showM3uCategoryMenu(activity, ContentType.M3UDIR, "0", "0");
                }
            } else {
                if (this.activity.menuPanel == null) {
                    MainActivity.openMenuPanel(this.activity, 0);
                }
            }
        }
        if (strIntent.equals("com.qualevik.stalker.intent.action.STARTSERVERREINFO")) {
            // Selects the favorite as STARTSERVERFAV does, but afterwards consults only the
            // Stalker server, not playlists or M3U slots.
            int serverIndex = StalkerClient.getSavedIndex();
            List favorites = StalkerClient.getIndexedItems();
            if (favorites.size() > 0) {
                int favoriteIndex = ((IndexedItem) favorites.get(0)).index;
                if (serverIndex >= 0) {
                    List serverChannels = StalkerClient.getItvCategories(serverIndex);
                    new VodPlayerLauncher(this.activity);
                    new ArrayList();
                    ContentType contentType = ContentType.ITV;

                    AppStrings.getChannels().get(0).state = 0;

                    AppStrings.getChannels().get(0).serviceType = contentType;

                    AppStrings.getChannels().get(0).itemId = ((Channel) serverChannels.get(favoriteIndex)).id;
                    AppStrings.getChannels().get(0).name = ((Channel) serverChannels.get(favoriteIndex)).name;
                    AppStrings.getChannels().get(0).description = " ";

                    AppStrings.getChannels().get(0).genreId = "*";
                    AppStrings.getChannels().get(0).position = 1 + favoriteIndex;
                    AppStrings.getChannels().get(0).serverIndex = serverIndex;

                }
            }

            List channels = new ArrayList();
            if (serverIndex >= 0) {
                channels = StalkerClient.getItvCategories(serverIndex);
            }

            // With no channels, the same showVodMenuAtTop call as ACCESSDENY runs, but only when no
            // panel is open.
            if (channels.size() > 0) {
                if (this.activity.vodLauncher == null) {
                    this.activity.showVodMenu();
                }
            } else if (this.activity.vodLauncher == null) {
                MainActivity.showVodMenuAtTop(activity);
            }
        }
        if (strIntent.equals("com.qualevik.stalker.intent.action.STARTM3USERVERREINFO")) {
            int m3uServerIndex = PlaylistLoader.getCurrentSlot();
            List m3uServers = new ArrayList();
            if (m3uServerIndex >= 0) {
                m3uServers = PlaylistLoader.getSlotChannels(m3uServerIndex);
            }

            // The server panel opens only if one is not already open. With no servers,
            // showIptvServerInfo runs instead.
            if (m3uServers.size() > 0) {
                if (this.activity.iptvLauncher == null) {
                    this.activity.showIptvM3uMenu();
                }
            } else if (this.activity.iptvLauncher == null) {
                MainActivity.showIptvServerInfo(activity);
            }
        }
    }
}
