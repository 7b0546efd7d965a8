package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevik.quasar.util.Rewards;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The M3U URL panel: favourites (FavIptvM3uStore, the MyFavorite list), search by
 * name, and the coin each costs, with coins only from the test's own reward call.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobTest {

    private static final String PLAYLIST = "#EXTM3U\n"
            + "#EXTINF:-1 group-title=\"News\",BBC News\nhttp://127.0.0.1:9/bbc\n"
            + "#EXTINF:-1 group-title=\"News\",News 24\nhttp://127.0.0.1:9/n24\n"
            + "#EXTINF:-1 group-title=\"Sport\",Eurosport\nhttp://127.0.0.1:9/euro\n"
            + "#EXTINF:-1 group-title=\"News\",Sky News\nhttp://127.0.0.1:9/sky\n";

    private LocalServer server;
    private String url;
    private MainActivity activity;
    private M3uBrowserView panel;

    /** Loads the playlist with the app's loader, then opens the panel as the app does after a load. */
    @Before
    public void openLoadedPanel() throws Exception {
        Screen.sdcard();
        server = new LocalServer();
        url = server.serve("/tv.m3u", PLAYLIST.getBytes(StandardCharsets.UTF_8));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        load();
        activity.sendBroadcast(new Intent("com.qualevik.stalker.intent.action.STARTM3USERVERREINFO"));
        idle();
        panel = activity.iptvLauncher;
        assertEquals(names(PlaylistLoader.getSlotChannels(0)), shown());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void favouritesAreAddedForACoinListedRemovedAndCleared() {
        Rewards.watch(MainActivity.rewardedAdManager);
        Rewards.watch(MainActivity.rewardedAdManager);
        select(1);
        assertEquals("Add 0002 to MyFavorite", click(options(), R.id.btn_fav));
        select(3);
        click(options(), R.id.btn_fav);
        assertEquals(0, MainActivity.rewardedAdManager.getCoins());
        assertEquals(List.of("News 24", "Sky News"), stored());

        // The MyFavorite folder lists them
        ListView folders = panel.catListView;
        folders.performItemClick(folders.getAdapter().getView(1, null, folders), 1, 1);
        settle();
        assertEquals(List.of("News 24", "Sky News"), shown());

        // Removing is free, and the MyFavorite list shrinks with the store
        select(1);
        assertEquals("Delete 0002 from MyFavorite", click(options(), R.id.btn_fav));
        assertEquals(List.of("News 24"), stored());
        assertEquals(List.of("News 24"), shown());

        // Clearing inside MyFavorite empties store and list, and the panel goes back to ALL
        click(options(), R.id.btn_clearfav);
        assertEquals(names(PlaylistLoader.getSlotChannels(0)), shown());
        assertEquals(List.of(), stored());
        assertEquals(List.of(), names(PlaylistLoader.getGroupChannels("dafav")));
        for (Object c : PlaylistLoader.getSlotChannels(0)) {
            assertFalse(((Channel) c).favorite);
        }
    }

    @Test
    public void storedFavouritesComeBackInMyFavoriteOnReload() throws Exception {
        Rewards.watch(MainActivity.rewardedAdManager);
        select(2);
        click(options(), R.id.btn_fav);
        load();
        assertEquals(List.of("Eurosport"), names(PlaylistLoader.getGroupChannels("dafav")));
        assertTrue(((Channel) PlaylistLoader.getGroupChannels("dafav").get(0)).favorite);
    }

    @Test
    public void searchForACoinFiltersTheListByNamePrefixMatchesFirst() {
        Rewards.watch(MainActivity.rewardedAdManager);
        Rewards.watch(MainActivity.rewardedAdManager);
        search("news");
        assertEquals(List.of("News 24", "BBC News", "Sky News"), shown());

        // No match: the code's own message, and the list stays as it was
        search("weather");
        assertTrue(Screen.text(activity), Screen.text(activity).contains("There is nothing"));
        assertEquals(List.of("News 24", "BBC News", "Sky News"), shown());
        assertEquals(0, MainActivity.rewardedAdManager.getCoins());
    }

    @Test
    public void withoutACoinGetCoinIsAskedForAndNothingIsAddedOrSearched() {
        Dialog options = options();
        // "Get Coin" asks for a rewarded ad, which the stand-in never fills: still no coin
        click(options, R.id.btn_adb);
        idle();
        click(options, R.id.btn_fav);
        assertTrue(Screen.text(activity), Screen.text(activity).contains("Please 'Get Coin'"));
        assertEquals(List.of(), stored());
        assertFalse(((Channel) panel.channels.get(0)).favorite);
        assertEquals(List.of(), names(PlaylistLoader.getGroupChannels("dafav")));

        click(options, R.id.btn_ser);
        assertTrue(options.isShowing());
        assertNull(showing(R.id.search_text));
    }

    /** Runs the app's loader on the served playlist and waits, on the main thread, until it ends. */
    private void load() throws InterruptedException {
        MainActivity.playlistLoader.startLoad(url, true);
        for (int i = 0; i < 200 && !MainActivity.playlistLoader.log.toString().contains("Sucess"); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertEquals(4, PlaylistLoader.getSlotChannels(0).size());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the panel's slide animations end. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A click on a channel row: the first click selects it and slides to the channel list. */
    private void select(int position) {
        ListView list = panel.itemListView;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** The option button of the panel's button bar. */
    private Dialog options() {
        panel.rootView.findViewById(2046951445).performClick();
        idle();
        return showing(R.id.btn_fav);
    }

    /** The last shown dialog still showing that holds the view id (the start-up's loading window may pop up too). */
    private static Dialog showing(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Clicks a button of the dialog; returns the label it had. */
    private static String click(Dialog dialog, int id) {
        TextView button = dialog.findViewById(id);
        String label = button.getText().toString();
        button.performClick();
        idle();
        return label;
    }

    private void search(String word) {
        click(options(), R.id.btn_ser);
        Dialog dialog = showing(R.id.search_text);
        ((EditText) dialog.findViewById(R.id.search_text)).setText(word);
        click(dialog, R.id.btn_search);
    }

    private List<String> shown() {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < panel.itemListView.getAdapter().getCount(); i++) {
            rows.add(panel.itemListView.getAdapter().getItem(i));
        }
        return names(rows);
    }

    private List<String> stored() {
        FavIptvM3uStore store = new FavIptvM3uStore(activity);
        List<String> names = names(store.getAll());
        store.close();
        return names;
    }

    private static List<String> names(List<?> channels) {
        List<String> names = new ArrayList<>();
        for (Object c : channels) {
            names.add(((Channel) c).name);
        }
        return names;
    }
}
