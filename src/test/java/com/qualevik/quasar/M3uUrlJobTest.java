/*
 * Loads an M3U playlist served by LocalServer into the app's M3U browser, then browses it and
 * plays from it. typeUrlAndSave opens menu row 1, types the URL into infoPanel, presses SAVE and
 * keeps activity.loadingDialog, then waitForPanel polls until activity.iptvLauncher is set. The
 * tests then read catListView and itemListView through names and click rows by position. They
 * cover grouping with favourite pruning, playback and recents; entries with odd attributes; and
 * failed loads, which reopen the panel with the URL still in it.
 */
package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevik.quasar.data.ContentLoader;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An M3U playlist from a URL, typed into the M3U panel, loaded, browsed and played. */
@RunWith(RobolectricTestRunner.class)
public class M3uUrlJobTest {

    /**
     * Two News entries, one Kids entry and one without group-title; the last one is listed under
     * ETC, as the first test asserts.
     */
    static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 tvg-id=\"n1\" tvg-logo=\"\" group-title=\"News\",News One\n"
            + "http://127.0.0.1:9/news1.ts\n"
            + "#EXTINF:-1 group-title=\"Kids\",Movie Two\n"
            + "http://127.0.0.1:9/movie2.ts\n"
            + "#EXTINF:-1 tvg-logo=\"http://127.0.0.1:9/news3.png\" group-title=\"News\",News Three\n"
            + "http://127.0.0.1:9/news3.ts\n"
            + "#EXTINF:-1,Radio Four\n"
            + "http://127.0.0.1:9/radio4.ts\n";

    /** MENU -> row 1 (M3U) -> SERVER INFO: types the URL and presses SAVE; returns the loading window. */
    static Dialog typeUrlAndSave(MainActivity activity, String url) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Row 1 of the main menu opens the server info panel whose field takes the URL.
        activity.menuPanel.funcList.performItemClick(null, 1, 1);
        M3uBrowserView serverInfo = activity.menuPanel.infoPanel;
        serverInfo.urlEditText.setText(url);
        serverInfo.saveButtonLayout.performClick();
        Screen.run(100);
        // The loading window is read right after SAVE, so callers can still inspect its text after
        // it closes.
        Dialog loading = activity.loadingDialog;
        waitForPanel(activity);
        return loading;
    }

    /** The load runs on the worker thread; the M3U panel reopens when the loading window closes. */
    static void waitForPanel(MainActivity activity) {
        Screen.run(100);
        // Polls up to 300 × 200 ms = 60 s of scheduler time. If iptvLauncher never appears, the
        // loop just ends and the callers' assertions report it; if it is already set, only the
        // first 100 ms run.
        for (int i = 0; i < 300 && activity.iptvLauncher == null; i++) {
            Screen.run(200);
        }
    }

    static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Rows are read as Channel, or otherwise cast to StreamFolder, so any other row type
            // throws ClassCastException.
            sb.append(i == 0 ? "" : ", ").append(item instanceof Channel ? ((Channel) item).name : ((StreamFolder) item).name);
        }
        return sb.toString();
    }

    static void click(ListView list, int position) {
        // Subtracting the first visible position turns the adapter position into a child index, so
        // the real on-screen row view is passed; the 600 ms run lets the click's posted work
        // finish.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        Screen.run(600);
    }

    @Test
    public void savedUrlIsLoadedIntoTheListsAndTheChosenChannelPlays() throws Exception {
        Screen.sdcard();
        LocalServer host = new LocalServer();
        // serve returns the full URL under which LocalServer answers with the given bytes.
        String url = host.serve("/tv.m3u", M3U.getBytes("UTF-8"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // favourites kept from an earlier load: one still in the playlist, one that is gone
        FavIptvM3uStore favourites = new FavIptvM3uStore(activity);
        // One favourite name matches a playlist entry and one does not; after the load the store
        // holds a single favourite.
        Channel kept = new Channel();
        kept.id = "2";
        kept.name = "Movie Two";
        favourites.addFavourite(kept, "");
        Channel gone = new Channel();
        gone.id = "7";
        gone.name = "Gone";
        favourites.addFavourite(gone, "");
        favourites.close();

        typeUrlAndSave(activity, url);

        // the panel opens again with the playlist's groups and all its channels
        M3uBrowserView panel = activity.iptvLauncher;
        // ALL and MyFavorite come first, then the groups in the order they first appear, then ETC
        // for entries without a group.
        assertEquals("ALL, MyFavorite, News, Kids, ETC", names(panel.catListView));
        assertEquals("News One, Movie Two, News Three, Radio Four", names(panel.itemListView));
        // Position 1 is MyFavorite, which now lists only the favourite still in the playlist.
        click(panel.catListView, 1);
        assertEquals("Movie Two", names(panel.itemListView));
        FavIptvM3uStore store = new FavIptvM3uStore(activity);
        assertEquals(1, store.getAll().size());
        store.close();
        click(panel.catListView, 2);
        assertEquals("News One, News Three", names(panel.itemListView));

        // a click selects the row; a click on the selected row plays it in the built-in player
        click(panel.itemListView, 1);
        assertNull(activity.findViewById(R.id.surface_view));
        click(panel.itemListView, 1);
        DefultVideoView video = (DefultVideoView) activity.findViewById(R.id.surface_view);
        assertEquals("http://127.0.0.1:9/news3.ts", String.valueOf(video.getUri()));
        // Playing records the channel as state 0 in ChannelRegistry and appends it to the end of
        // the recent list.
        assertEquals("News Three", ChannelRegistry.getStates().get(0).name);
        List recents = ContentLoader.getRecentList();
        assertEquals("News Three", ((SelectionState) recents.get(recents.size() - 1)).itvItem.name);
        host.stop();
    }

    @Test
    public void entriesWithUppercaseAttributesAnUnclosedQuoteOrNoTitleKeepTheirPlaces() throws Exception {
        Screen.sdcard();
        LocalServer host = new LocalServer();
        // One entry has an upper-case attribute, one a quote left open before the comma, and one
        // an empty title.
        String url = host.serve("/odd.m3u", ("#EXTM3U\n"
                + "#EXTINF:-1 GROUP-TITLE=\"Music\",Song One\n"
                + "http://127.0.0.1:9/song1.ts\n"
                + "#EXTINF:-1 group-title=\"News\" tvg-logo=\"http://127.0.0.1:9/news2.png,News Two\n"
                + "http://127.0.0.1:9/news2.ts\n"
                + "#EXTINF:-1 group-title=\"News\",\n"
                + "http://127.0.0.1:9/radio3.ts\n").getBytes("UTF-8"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();

        typeUrlAndSave(activity, url);
        M3uBrowserView panel = activity.iptvLauncher;
        // The upper-case GROUP-TITLE still creates the Music group.
        assertEquals("ALL, MyFavorite, Music, News, ETC", names(panel.catListView));
        click(panel.catListView, 3);
        // The text after the comma still becomes News Two's name despite the open quote, and the
        // entry with no title keeps its place with an empty name, hence the trailing ", ".
        assertEquals("News Two, ", names(panel.itemListView));
        host.stop();
    }

    @Test
    public void failedLoadsReopenTheServerInfo() throws Exception {
        Screen.sdcard();
        // Binding to port 0 takes a free port; closing the socket leaves that port with no
        // listener, so the load fails to connect.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        String unreachable = "http://127.0.0.1:" + closed.getLocalPort() + "/tv.m3u";
        closed.close();
        LocalServer host = new LocalServer();
        // A playlist with only the header line and no entries.
        String noEntries = host.serve("/empty.m3u", "#EXTM3U\n".getBytes("UTF-8"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();

        // unreachable: the loading window says so, then SERVER INFO shows the URL again
        Dialog loading = typeUrlAndSave(activity, unreachable);
        String log = ((TextView) loading.findViewById(R.id.info_text)).getText().toString();
        // The loading window logs the failure before it closes.
        assertTrue(log, log.contains("M3U, Fail to get file"));
        assertEquals(unreachable, activity.iptvLauncher.urlEditText.getText().toString());

        // a playlist without entries: no channel, SERVER INFO again
        M3uBrowserView serverInfo = activity.iptvLauncher;
        serverInfo.urlEditText.setText(noEntries);
        serverInfo.saveButtonLayout.performClick();
        waitForPanel(activity);
        assertEquals(noEntries, activity.iptvLauncher.urlEditText.getText().toString());
        // The empty playlist leaves slot 0 with no channels.
        assertEquals(0, PlaylistLoader.getSlotChannels(0).size());
        host.stop();
    }
}
