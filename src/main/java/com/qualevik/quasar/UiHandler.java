package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qualevik.quasar.data.ChannelListHolder;

import java.util.List;

/**
 * VodPlayerLauncher's handler. The what codes are: 1 and 6 play by position, 2 and 3 show the
 * channel EPG or the VOD info after the selection delay, 4 and 5 load a genre after the selection
 * delay, and 8 reloads the VOD genres while they are still loading.
 */
final class UiHandler extends Handler {
    final VodPlayerLauncher owner;

    UiHandler(VodPlayerLauncher vodPlayerLauncher) {
        this.owner = vodPlayerLauncher;
    }

    @Override
    public final void handleMessage(Message message) {
        int position = message.arg1;
        switch (message.what) {
            case 1:
                // Plays from the launcher's channels (arg2 == 1) or VOD items. playUrl is set by
                // playSelected and CreateLinkTask before they post.
                if (message.arg2 == 1) {
                    if (position < owner.channels.size()) {
                        play(((Channel) owner.channels.get(position)).playUrl, ((Channel) owner.channels.get(position)).name);
                    }
                } else if (position < owner.vodItems.size()) {
                    play(((VodItem) owner.vodItems.get(position)).playUrl, ((VodItem) owner.vodItems.get(position)).name);
                }
                break;
            case 2:
                // arg2 carries the channel id as an int. A selection that has moved on shows
                // nothing.
                if (position < owner.channels.size() && String.valueOf(message.arg2).equals(((Channel) owner.channels.get(position)).id)) {
                    VodPlayerLauncher.showChannelEpg(owner, (Channel) owner.channels.get(position));
                }
                break;
            case 3:
                if (position < owner.vodItems.size() && String.valueOf(message.arg2).equals(((VodItem) owner.vodItems.get(position)).id)) {
                    VodPlayerLauncher.showVodInfo(owner, (VodItem) owner.vodItems.get(position));
                }
                break;
            case 4:
                // Loads only if the genre at iptvGenrePos still has the id in arg2, so a selection
                // that moved during the 250 ms wait is dropped.
                if (position >= 0 && position < owner.iptvGenres.size() && genreId(message.arg2).equals(((StreamFolder) owner.iptvGenres.get(owner.iptvGenrePos)).id)) {
                    owner.loadChannels(ContentType.ITV, "0", genreId(message.arg2));
                }
                break;
            case 5:
                if (position >= 0 && position < owner.vodGenres.size() && genreId(message.arg2).equals(((StreamFolder) owner.vodGenres.get(owner.vodGenrePos)).id)) {
                    owner.loadChannels(ContentType.VOD, "0", genreId(message.arg2));
                }
                break;
            case 6:
                // Same as 1, from the lists published to ChannelListHolder (playItem,
                // playItemWithGenre, CreateDirLinkTask).
                if (message.arg2 == 1) {
                    List<Channel> channelList = ChannelListHolder.getLiveChannels();
                    if (position < channelList.size()) {
                        play(channelList.get(position).playUrl, channelList.get(position).name);
                    }
                } else {
                    List<VodItem> vodList = ChannelListHolder.getVodItems();
                    if (position < vodList.size()) {
                        play(vodList.get(position).playUrl, vodList.get(position).name);
                    }
                }
                break;
            case 8:
                // Posted 2 s after loadVodGenres found VOD still loading. While the top menu still
                // shows VOD, the genres are loaded again, which posts 8 again until loading ends.
                if (owner.topLayout.getVisibility() == View.VISIBLE && owner.iptvState == 2) {
                    VodPlayerLauncher.applyModeFocused(owner, ContentType.VODGENRES, "0");
                }
                break;
        }
    }

    /**
     * Reverses the selected listeners' mapping: -1 gives "*", -2 "dafav", 17 gives "17".
     */
    private static String genreId(int value) {
        if (value == -1) {
            return "*";
        }
        if (value == -2) {
            return "dafav";
        }
        return String.valueOf(value);
    }

    private static void play(String url, String name) {
        if (VodPlayerLauncher.playerCallback != null) {
            VodPlayerLauncher.playerCallback.onSelect(url, name);
        }
    }
}
