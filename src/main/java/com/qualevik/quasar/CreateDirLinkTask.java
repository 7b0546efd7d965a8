/*
 * Background task that asks the Stalker client for a playable link to one live or VOD item in the
 * shared ChannelListHolder lists. It builds create_link request parameters and runs the blocking
 * fetch off the UI thread. It writes the returned URL into the list entry, then posts message 6 to
 * the launcher's handler. onPostExecute does nothing, so the handler message is the only signal
 * that a link is ready.
 */
package com.qualevik.quasar;

import android.os.AsyncTask;
import android.os.Message;

import com.qualevik.quasar.data.ChannelListHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class CreateDirLinkTask extends AsyncTask {
    final VodPlayerLauncher host;

    CreateDirLinkTask(VodPlayerLauncher panel) {
        super();
        host = panel;
    }

    protected final Object doInBackground(Object... args2) {
        // Arguments in order: server index, list position, command, item id and content type. The
        // first two must parse as ints, or parseInt throws before any request is sent.
        final String[] args = (String[]) args2;
        final int pos = Integer.parseInt(args[1]);
        final int sId = Integer.parseInt(args[0]);
        final String cmd = args[2];
        final String murl = args[3];
        final String channeltype = args[4];
        final List params = new ArrayList();
        String urlString;
        // Only the exact string "TV" selects the live branch with type itv. Any other value,
        // including a different case, is treated as VOD.
        if (channeltype.equals("TV")) {
            params.add(new BasicNameValuePair("type", "itv"));
            params.add(new BasicNameValuePair("action", "create_link"));
            params.add(new BasicNameValuePair("cmd", cmd));
            params.add(new BasicNameValuePair("serise", "0"));
            params.add(new BasicNameValuePair("forced_storage", " "));
            params.add(new BasicNameValuePair("disable_ad", "0"));
            params.add(new BasicNameValuePair("download", "0"));

            // The item id is passed along with the parameters. The fetch returns null when no link
            // is produced, and then nothing is written or posted.
            urlString = MainActivity.stalkerClient.fetchCommand(sId, params, murl);
            final List<Channel> chlist = ChannelListHolder.getLiveChannels();

            Message msg = null;
            // The list may have changed while the request ran. The URL is stored only if the
            // position still exists and still holds the item with the same id, so a stale reply
            // cannot overwrite a different entry.
            if (urlString != null && chlist.size() > pos && murl.equals(chlist.get(pos).id)) {
                final String[] split = urlString.split(" ");
                if (split.length > 1) {
                    chlist.get(pos).url = split[1];
                } else {
                    chlist.get(pos).url = urlString;
                }
                chlist.get(pos).playUrl = chlist.get(pos).url;
                // Message what 6 carries the position in arg1, and arg2 1 marks a live channel.
                msg = host.handler.obtainMessage(6, pos, 1);
                host.handler.sendMessage(msg);
            }
        } else {
            params.add(new BasicNameValuePair("type", "vod"));
            params.add(new BasicNameValuePair("action", "create_link"));
            params.add(new BasicNameValuePair("cmd", cmd));
            params.add(new BasicNameValuePair("serise", "0"));
            params.add(new BasicNameValuePair("forced_storage", " "));
            params.add(new BasicNameValuePair("disable_ad", "0"));
            params.add(new BasicNameValuePair("download", "0"));

            urlString = MainActivity.stalkerClient.fetchCommand(sId, params, murl);
            final List<VodItem> vodList = ChannelListHolder.getVodItems();

            Message msg = null;
            if (urlString != null && vodList.size() > pos && murl.equals(vodList.get(pos).id)) {
                final String[] split = urlString.split(" ");
                if (split.length > 1) {
                    vodList.get(pos).url = split[1];
                } else {
                    vodList.get(pos).url = urlString;
                }
                vodList.get(pos).playUrl = vodList.get(pos).url;
                // Same message code as the live branch, but arg2 0 tells the handler the position
                // refers to the VOD list.
                msg = host.handler.obtainMessage(6, pos, 0);
                host.handler.sendMessage(msg);
            }
        }
        return null;
    }

    protected final void onPostExecute(Object result) {
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
