/*
 * Background task that fetches a create_link URL for one item in the launcher's own channels or
 * vodItems list. The shared ChannelListHolder lists are not touched. It uses the same five-string
 * argument layout and request parameters as the directory variant. On a matching reply it sets url
 * and playUrl on the entry and posts message 1 to the launcher's handler.
 */
package com.qualevik.quasar;

import android.os.AsyncTask;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class CreateTvLinkTask extends AsyncTask {
    final VodPlayerLauncher host;

    CreateTvLinkTask(VodPlayerLauncher panel) {
        super();
        host = panel;
    }

    protected final Object doInBackground(Object... args2) {
        // Argument order: server index, position, command, item id, content type. Both numeric
        // fields must parse, or the task throws before the fetch.
        final String[] args = (String[]) args2;
        final int pos = Integer.parseInt(args[1]);
        final int sId = Integer.parseInt(args[0]);
        final String cmd = args[2];
        final String murl = args[3];
        final String channeltype = args[4];
        final List params = new ArrayList();
        String urlString;

        // The exact string "TV" selects the itv request against host.channels. Everything else
        // goes to the vod request against host.vodItems.
        if (channeltype.equals("TV")) {
            params.add(new BasicNameValuePair("type", "itv"));
            params.add(new BasicNameValuePair("action", "create_link"));
            params.add(new BasicNameValuePair("cmd", cmd));
            params.add(new BasicNameValuePair("serise", "0"));
            params.add(new BasicNameValuePair("forced_storage", " "));
            params.add(new BasicNameValuePair("disable_ad", "0"));
            params.add(new BasicNameValuePair("download", "0"));

            urlString = MainActivity.stalkerClient.fetchCommand(sId, params, murl);

            Message msg = null;
            // Guards against the list shrinking or being reordered during the request. The
            // position must be in range and the entry's id must equal the requested id before
            // anything is written.
            if (urlString != null && host.channels.size() > pos && murl.equals(((Channel) host.channels.get(pos)).id)) {
                final String[] split = urlString.split(" ");
                if (split.length > 1) {
                    ((Channel) host.channels.get(pos)).url = split[1];
                } else {
                    ((Channel) host.channels.get(pos)).url = urlString;
                }
                ((Channel) host.channels.get(pos)).playUrl = ((Channel) host.channels.get(pos)).url;
                // what 1 with arg1 = position and arg2 = 1 marks a live-channel link as ready. The
                // VOD branch sends arg2 = 0.
                msg = host.handler.obtainMessage(1, pos, 1);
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

            Message msg = null;
            // Same stale-reply check as the live branch, here applied to host.vodItems and the
            // VodItem id.
            if (urlString != null && host.vodItems.size() > pos && murl.equals(((VodItem) host.vodItems.get(pos)).id)) {
                final String[] split = urlString.split(" ");
                if (split.length > 1) {
                    ((VodItem) host.vodItems.get(pos)).url = split[1];
                } else {
                    ((VodItem) host.vodItems.get(pos)).url = urlString;
                }
                ((VodItem) host.vodItems.get(pos)).playUrl = ((VodItem) host.vodItems.get(pos)).url;
                msg = host.handler.obtainMessage(1, pos, 0);
                host.handler.sendMessage(msg);
            }
        }
        // Nothing is returned. The UI learns of the result only from the handler message, and a
        // null or stale reply produces no message at all.
        return null;
    }

    protected final void onPostExecute(Object result) {
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
