package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

import com.qualevik.quasar.data.ChannelListHolder;

import java.util.List;

/**
 * M3uBrowserView's messageHandler. Message 1 loads the selected genre, 2 reloads the genres after
 * a delete, and 3 and 4 play a chosen channel.
 */
final class BrowserMessageHandler extends Handler {
    final M3uBrowserView view;

    BrowserMessageHandler(M3uBrowserView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        int position = msg.arg1;
        switch (msg.what) {
            case 1:
                // arg2 is the genre id, -1 for "*" and -2 for "dafav". The genre is loaded only if
                // the row at arg1 still has that id.
                String genre = String.valueOf(msg.arg2);
                if (msg.arg2 == -1) {
                    genre = "*";
                } else if (msg.arg2 == -2) {
                    genre = "dafav";
                }
                if (position >= 0 && position < view.categories.size() && genre.equals(((StreamFolder) view.categories.get(position)).id)) {
                    view.loadChannels(ContentType.IPM3UTV, "0", genre);
                }
                break;
            case 2:
                // Sent after a delete, like PlayerMessageHandler's message 2; it opens the
                // favourites.
                view.openGenres(ContentType.IPM3UTVGENRES, "dafav");
                break;
            case 3:
                // playListItem and playChannel: the channel comes from ChannelListHolder. Only arg2
                // equal to 1 plays.
                if (msg.arg2 == 1) {
                    List<Channel> channels = ChannelListHolder.getLiveChannels();
                    if (position < channels.size()) {
                        play(channels.get(position));
                    }
                }
                break;
            case 4:
                // playChannelAt: the same, from view.channels.
                if (msg.arg2 == 1 && position < view.channels.size()) {
                    play((Channel) view.channels.get(position));
                }
                break;
        }
    }

    /**
     * playUrl is set just before message 3 or 4 is posted.
     */
    private static void play(Channel channel) {
        if (M3uBrowserView.loadCallback != null) {
            M3uBrowserView.loadCallback.onLoadItem(channel.playUrl, channel.name);
        }
    }
}
