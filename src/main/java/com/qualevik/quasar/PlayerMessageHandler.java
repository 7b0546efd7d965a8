/*
 * Turns launcher messages into work on M3uFilePlayerLauncher's state. The list messages rebuild
 * PlaylistManager's static tabs and channels from StreamListDb and FavM3uStore and then show a
 * tab. The play messages pick a URL, report it through the static launcher callback and record it
 * in entry 0 of AppStrings' playback list. msg.arg1 carries a position or index, and msg.arg2
 * carries a category code or a choice result. All of it, database reads included, runs on the
 * looper this Handler was built with.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

import com.qualevik.quasar.data.ChannelListHolder;
import com.qualevik.quasar.media.MediaConfig;

import java.util.List;

/**
 * Main handler for M3uFilePlayerLauncher. Message 0 refreshes ads, 1 reloads the selected category, 2 and 5
 * rebuild the M3U lists, and 3 and 4 play a chosen channel.
 */
final class PlayerMessageHandler extends Handler {
    final M3uFilePlayerLauncher player;

    PlayerMessageHandler(M3uFilePlayerLauncher player) {
        this.player = player;
    }

    @Override
    public final void handleMessage(Message msg) {

        String newCate = null;

        switch (msg.what) {
            case 0:

                M3uFilePlayerLauncher.noOp();
                // Re-posting what 0 on mainHandler makes this repeat every 2000 ms once sent,
                // until something removes message 0 from that handler.
                player.mainHandler.sendEmptyMessageDelayed(0, 2000);
                break;
            case 1:
                int position = msg.arg1;
                int category = msg.arg2;

                String name = "";
                // Negative codes map to the built-in tab ids and any other code becomes its
                // decimal string; for example arg2 = -2 gives "dafav" and arg2 = 7 gives "7".
                switch (category) {
                    case -1:
                        name = "*";
                        break;
                    case -2:
                        name = "dafav";
                        break;
                    case -3:
                        name = "-";
                        break;
                    case -4:
                        name = "+url";
                        break;
                    case -5:
                        name = "addurl";
                        break;
                    default:
                        name = String.valueOf(category);
                }

                // arg1 is only range-checked; the match is made against the currently selected
                // category, not the one at arg1. For example, arg1 = 2 and arg2 = -2 while the
                // selected id is "dafav" reloads "dafav".
                if (position >= 0
                        && position <= player.categories.size() - 1) {

                    if (name
                            .equals(player.categories.get(player.selectedCategory).id)) {
                        player.populateItems(ContentType.M3UFILE, "0",
                                player.categories.get(
                                        player.selectedCategory).id);
                    }
                }

                break;

            // Message 2 falls into the message 5 code; newCate is the only difference, and it
            // picks which tab is shown at the end.
            case 2: {
                newCate = null;
            }
            // fall through

            case 5:

                if (msg.what == 5) {
                    newCate = "addurl";
                }

                // The database is read in full and closed before the shared lists are touched, so
                // the rebuild below works only on these copies.
                StreamListDb streamDb = new StreamListDb(player.context);

                List<StreamFolder> tabs = streamDb.getFolders();
                List<Channel> streams = streamDb.getVideos();

                streamDb.close();

                // Both reset calls clear the old lists before replacing them, so anything still
                // holding those lists, such as the manager's own instance fields, now sees them
                // empty.
                PlaylistManager.resetSubItems(player.serverType);
                PlaylistManager.resetItems(player.serverType);

                StreamFolder defaultEntry = new StreamFolder();
                defaultEntry.id = "dafav";
                defaultEntry.position = "1000";
                defaultEntry.name = "MyFavorite";
                defaultEntry.flag = 0;
                // Tabs are appended in the same order loadPlaylist uses: MyFavorite, then the
                // database folders, then My URL, ADD, ADD URL and DELETE ALL. The position strings
                // are stored but play no part in the ordering here.
                PlaylistManager.addTab(player.serverType,
                        defaultEntry);

                for (int i = 0; i < tabs.size(); i++) {

                    PlaylistManager.addTab(player.serverType,
                            tabs.get(i));
                }

                PlaylistManager.addItems(player.serverType, streams);

                defaultEntry = new StreamFolder();
                defaultEntry.id = "addurl";
                defaultEntry.position = "1002";
                defaultEntry.name = "My URL";
                defaultEntry.flag = 0;
                PlaylistManager.addTab(player.serverType, defaultEntry);

                defaultEntry = new StreamFolder();
                defaultEntry.id = "+";
                defaultEntry.position = "1";
                defaultEntry.name = "ADD";
                defaultEntry.flag = 0;
                PlaylistManager.addTab(player.serverType,
                        defaultEntry);

                defaultEntry = new StreamFolder();
                defaultEntry.id = "+url";
                defaultEntry.position = "1003";
                defaultEntry.name = "ADD URL";
                defaultEntry.flag = 0;
                PlaylistManager.addTab(player.serverType, defaultEntry);

                defaultEntry = new StreamFolder();
                defaultEntry.id = "-";
                defaultEntry.position = "1001";
                defaultEntry.name = "DELETE ALL";
                defaultEntry.flag = 0;
                PlaylistManager.addTab(player.serverType,
                        defaultEntry);

                // rebuildTabs has to come after every addTab and addItems call, because it groups
                // the slot's channels by groupId against the tabs present at that moment.
                PlaylistManager.rebuildTabs(player.serverType);

                // Update favorite status

                FavM3uStore store = new FavM3uStore(player.context);
                List<Channel> favs = store.getAll();
                // updateFavorites reads the PlaylistManager.getCurrentSource() slot, not
                // player.serverType, and returns the saved entries that match no loaded channel by
                // both id and name. For example, saved [A, B] with only A loaded leaves [B] to
                // delete from the store.
                favs = PlaylistManager.updateFavorites(favs);
                for (int i = 0; i < favs.size(); i++) {
                    // Saved favorites that no loaded channel matches any more
                    store.removeFavourite(favs.get(i).id);
                }

                store.close();

                // Message 5 opens the "addurl" tab and message 2 opens the "dafav" favorites tab.
                if (newCate != null) {
                    player.showCategory(ContentType.M3UDIR, null, newCate);
                } else {
                    player.showCategory(ContentType.M3UDIR, null, "dafav");
                }

                break;
            case 3:
                int index = msg.arg1;
                int choiceResult = msg.arg2;

                // Only a choice result of 1 plays; any other arg2 ends handling with nothing
                // changed.
                if (choiceResult != 1) {
                    return;
                }

                List<Channel> channels = ChannelListHolder
                        .getLiveChannels();

                // Guards a null or empty live list and an index at or past its end before the
                // channel is read.
                if (channels == null || channels.size() == 0
                        || channels.size() <= index) {
                    break;
                }

                String address = channels.get(index).url;

                // INTERNAL, DAONPLAYER and INTER_EXTERNAL are handled the same way. The callback
                // fires before entry 0 of the playback list is updated, so it sees the previous
                // state and url there.
                if (MediaConfig.loadPlayerOption(player.context) == PlayerEngine.INTERNAL) {
                    if (M3uFilePlayerLauncher.callback != null) {
                        M3uFilePlayerLauncher.callback.onResult(address, channels.get(index).name);
                    }

                    AppStrings.getPlaybackList().get(0).state = 1;
                    AppStrings.getPlaybackList().get(0).url = address;
                    break;
                } else if (MediaConfig.loadPlayerOption(player.context) == PlayerEngine.DAONPLAYER) {
                    if (M3uFilePlayerLauncher.callback != null) {
                        M3uFilePlayerLauncher.callback.onResult(address, channels.get(index).name);
                    }

                    AppStrings.getPlaybackList().get(0).state = 1;
                    AppStrings.getPlaybackList().get(0).url = address;

                    break;
                } else if (MediaConfig.loadPlayerOption(player.context) == PlayerEngine.INTER_EXTERNAL) {
                    if (M3uFilePlayerLauncher.callback != null) {
                        M3uFilePlayerLauncher.callback.onResult(address, channels.get(index).name);
                    }

                    AppStrings.getPlaybackList().get(0).state = 1;
                    AppStrings.getPlaybackList().get(0).url = address;

                    break;
                } else if (MediaConfig.loadPlayerOption(player.context) != PlayerEngine.MXPLAYER
                        && MediaConfig.loadPlayerOption(player.context) != PlayerEngine.VLCPLAYER
                        && MediaConfig.loadPlayerOption(player.context) != PlayerEngine.OTHERSPLAYER) {
                    break;
                }

                // Entry 0 is reset to state 0, but its url keeps its previous value on this path.
                AppStrings.getPlaybackList().get(0).state = 0;
                if (M3uFilePlayerLauncher.callback != null) {
                    M3uFilePlayerLauncher.callback.onError(address, channels.get(index).name);
                }

                break;
            // Same flow as message 3, but the channel comes from player.items; for example, arg1 =
            // 3 and arg2 = 1 with five items plays items[3].
            case 4:
                index = msg.arg1;
                choiceResult = msg.arg2;

                if (choiceResult != 1) {
                    return;
                }

                // A null or empty player.items, or an index past its last entry, ends handling
                // without playing.
                if (player.items == null || player.items.size() == 0 ||
                        player.items.size() <= index) {
                    break;
                }

                address = player.items.get(index).url;

                if (MediaConfig.loadPlayerOption(player.context) == PlayerEngine.INTERNAL) {
                    if (M3uFilePlayerLauncher.callback != null) {
                        M3uFilePlayerLauncher.callback.onResult(address, player.items.get(index).name);
                    }

                    AppStrings.getPlaybackList().get(0).state = 1;
                    AppStrings.getPlaybackList().get(0).url = address;
                    break;
                } else if (MediaConfig.loadPlayerOption(player.context) == PlayerEngine.DAONPLAYER) {
                    if (M3uFilePlayerLauncher.callback != null) {
                        M3uFilePlayerLauncher.callback.onResult(address, player.items.get(index).name);
                    }

                    AppStrings.getPlaybackList().get(0).state = 1;
                    AppStrings.getPlaybackList().get(0).url = address;

                    break;
                } else if (MediaConfig.loadPlayerOption(player.context) == PlayerEngine.INTER_EXTERNAL) {
                    if (M3uFilePlayerLauncher.callback != null) {
                        M3uFilePlayerLauncher.callback.onResult(address, player.items.get(index).name);
                    }

                    AppStrings.getPlaybackList().get(0).state = 1;
                    AppStrings.getPlaybackList().get(0).url = address;
                    break;
                } else if (MediaConfig.loadPlayerOption(player.context) != PlayerEngine.MXPLAYER
                        && MediaConfig.loadPlayerOption(player.context) != PlayerEngine.VLCPLAYER
                        && MediaConfig.loadPlayerOption(player.context) != PlayerEngine.OTHERSPLAYER) {
                    break;
                }

                // As in message 3, the named external engines record state 0 and report through
                // onError instead of onResult.
                AppStrings.getPlaybackList().get(0).state = 0;
                if (M3uFilePlayerLauncher.callback != null) {
                    M3uFilePlayerLauncher.callback.onError(address, player.items.get(index).name);
                }

                break;
        }
        return;
    }
}
