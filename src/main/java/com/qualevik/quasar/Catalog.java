package com.qualevik.quasar;

import android.content.Context;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Client data of the xNet portal (SUBITV / SUBVOD). Per server slot: IPTV and VOD genres and
 * categories (StreamFolder), channels (Channel) and VOD items (VodItem). The genre groups of the
 * loaded server are ItemGroups named by genre id, with the channels in items and the VOD items in
 * subItems. connect fills them from the login reply of the portal.
 */
public final class Catalog {
    /** One slot per StalkerServerList entry. */
    static final int SERVER_COUNT = 5;

    static List[] itvGenres;
    static List[] itvCategories;
    static List[] channels;
    static List[] vodGenres;
    static List[] vodCategories;
    static List[] vodItems;
    static List groups;
    /** The server whose lists connect filled last; genre "*" answers with all of its items. */
    static int current;

    Context context;
    MessageListener listener;

    public Catalog(Context context) {
        this.context = context;
        load();
    }

    public final void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Logs in on a new thread: a POST of the form fields user and password to url + loginPath.
     * A 200 reply is a JSON object; its expire goes to the server entry and XNETEXPIRE, and its
     * itvGenres, channels, vodGenres and vods arrays fill this server's lists. The status text
     * goes to the server entry, then the listener gets SHOWFULLAD and FINISH, or FINISHFAIL.
     * portalIp, mac and expire are not sent.
     */
    public final void connect(final int server, final String url, String portalIp, final String loginPath, String mac, final String user, final String password, String expire) {
        new Thread(new Runnable() {
            public void run() {
                login(server, url + loginPath, user, password);
            }
        }).start();
    }

    private void login(int server, String loginUrl, String user, String password) {
        String status;
        JSONObject reply = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(loginUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(("user=" + URLEncoder.encode(user, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                reply = (JSONObject) new JSONParser().parse(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                status = "Success";
            } else {
                status = "Fail to Login";
            }
        } catch (Exception e) {
            status = "Fail to Access";
            reply = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        StalkerServerList.setServerAux(server, status);
        if (reply == null) {
            StalkerServerList.setServerExtra(server, "");
            if (listener != null) {
                listener.onMessage("FINISHFAIL");
            }
            return;
        }
        String expire = reply.get("expire") == null ? "" : String.valueOf(reply.get("expire"));
        StalkerServerList.setServerExtra(server, expire);
        PreferenceStore.putString(context, "XNETEXPIRE", expire);
        if (listener != null) {
            listener.onMessage("SHOWFULLAD");
        }
        readLists(server, reply);
        if (listener != null) {
            listener.onMessage("FINISH");
        }
    }

    /** Items carry id, name, url, lock and genre; VOD items also subtitle. Missing texts are "". */
    private static void readLists(int server, JSONObject reply) {
        clear();
        current = server;
        for (Object o : array(reply, "itvGenres")) {
            StreamFolder folder = new StreamFolder();
            folder.id = text((JSONObject) o, "id");
            folder.name = text((JSONObject) o, "name");
            itvGenres[server].add(folder);
        }
        for (Object o : array(reply, "vodGenres")) {
            StreamFolder folder = new StreamFolder();
            folder.id = text((JSONObject) o, "id");
            folder.name = text((JSONObject) o, "name");
            vodGenres[server].add(folder);
        }
        for (Object o : array(reply, "channels")) {
            Channel channel = new Channel();
            channel.type = ContentType.SUBITV;
            channel.id = text((JSONObject) o, "id");
            channel.name = text((JSONObject) o, "name");
            channel.url = text((JSONObject) o, "url");
            channel.lock = text((JSONObject) o, "lock");
            channel.groupId = text((JSONObject) o, "genre");
            // As the M3U loaders set them: the url is also the cmd the EPG guide plays, and no
            // channel is blocked or suspended.
            channel.streamUrl = channel.url;
            channel.blockedFlag = "0";
            channel.suspendedFlag = "0";
            channels[server].add(channel);
            group(channel.groupId).items.add(channel);
        }
        for (Object o : array(reply, "vods")) {
            VodItem vod = new VodItem();
            vod.type = ContentType.SUBVOD;
            vod.id = text((JSONObject) o, "id");
            vod.name = text((JSONObject) o, "name");
            vod.url = text((JSONObject) o, "url");
            vod.subtitle = text((JSONObject) o, "subtitle");
            vod.lock = text((JSONObject) o, "lock");
            vodItems[server].add(vod);
            group(text((JSONObject) o, "genre")).subItems.add(vod);
        }
    }

    private static JSONArray array(JSONObject reply, String key) {
        return reply.get(key) instanceof JSONArray ? (JSONArray) reply.get(key) : new JSONArray();
    }

    private static String text(JSONObject item, String key) {
        return item.get(key) == null ? "" : String.valueOf(item.get(key));
    }

    /** The group named genreId, made when missing. */
    private static ItemGroup group(String genreId) {
        for (int i = 0; i < groups.size(); i++) {
            if (((ItemGroup) groups.get(i)).name.equals(genreId)) {
                return (ItemGroup) groups.get(i);
            }
        }
        ItemGroup group = new ItemGroup();
        group.name = genreId;
        groups.add(group);
        return group;
    }

    /** Makes the lists on first use; lists that already exist keep their items. */
    public static void load() {
        if (channels != null) {
            return;
        }
        itvGenres = new List[SERVER_COUNT];
        itvCategories = new List[SERVER_COUNT];
        channels = new List[SERVER_COUNT];
        vodGenres = new List[SERVER_COUNT];
        vodCategories = new List[SERVER_COUNT];
        vodItems = new List[SERVER_COUNT];
        for (int i = 0; i < SERVER_COUNT; i++) {
            itvGenres[i] = new ArrayList();
            itvCategories[i] = new ArrayList();
            channels[i] = new ArrayList();
            vodGenres[i] = new ArrayList();
            vodCategories[i] = new ArrayList();
            vodItems[i] = new ArrayList();
        }
        groups = new ArrayList();
    }

    /** Empties every list; the lists themselves stay. */
    public static void clear() {
        for (int i = 0; i < SERVER_COUNT; i++) {
            itvGenres[i].clear();
            itvCategories[i].clear();
            channels[i].clear();
            vodGenres[i].clear();
            vodCategories[i].clear();
            vodItems[i].clear();
        }
        groups.clear();
    }

    public static List getItvGenres(int server) {
        return itvGenres[server];
    }

    public static List getItvCategories(int server) {
        return itvCategories[server];
    }

    public static List getVodGenres(int server) {
        return vodGenres[server];
    }

    public static List getVodCategories(int server) {
        return vodCategories[server];
    }

    public static List getChannelList(int server) {
        return channels[server];
    }

    public static List getVodList(int server) {
        return vodItems[server];
    }

    /** An unknown genre gets a new empty list that is stored nowhere. */
    public static List getChannelsByGenre(String genreId) {
        if (genreId.equals("*")) {
            return channels[current];
        }
        for (int i = 0; i < groups.size(); i++) {
            if (((ItemGroup) groups.get(i)).name.equals(genreId)) {
                return ((ItemGroup) groups.get(i)).items;
            }
        }
        return new ArrayList();
    }

    /** An unknown genre gets a new empty list that is stored nowhere. */
    public static List getVodsByGenre(String genreId) {
        if (genreId.equals("*")) {
            return vodItems[current];
        }
        for (int i = 0; i < groups.size(); i++) {
            if (((ItemGroup) groups.get(i)).name.equals(genreId)) {
                return ((ItemGroup) groups.get(i)).subItems;
            }
        }
        return new ArrayList();
    }
}
