package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A Stalker account saved in the panel starts the client against a local portal, which runs to the
 * client's own error (the portal's names are hidden strings); channels and VOD items carrying only what the
 * client's parsers write play from the panel behind the "END" check, and the client's VOD load fills the genre lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StalkerJobTest {
    LocalServer portal;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        portal = new LocalServer();
        activity = launch();
    }

    /**
     * MainActivity as Android starts it, on a device with 128 MB per app. Without a licence key the start-up
     * chain ends at the key check; closing its window opens the main menu.
     */
    static MainActivity launch() {
        Screen.sdcard();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        memoryClass(activity, 128);
        Screen.until(activity, "Install a recent apk");
        activity.sendBroadcast(new Intent("com.qualevik.stalker.intent.action.CLOSELOADINGWINDOW"));
        Screen.run(500);
        return activity;
    }

    @After
    public void stop() {
        reset();
        portal.stop();
    }

    /** Back to the state a new start has: empty text pool, empty play slots, client stopped. */
    static void reset() {
        AppStrings.textBuffer = "";
        AppStrings.initChannels();
        MainActivity.stalkerClient.stop();
    }

    static void memoryClass(MainActivity activity, int mb) {
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(mb);
    }

    void saveAccount() {
        saveAccount(activity, portal);
    }

    static void saveAccount(MainActivity activity, LocalServer portal) {
        saveAccount(activity, portal.url("/c/"));
    }

    /** MAIN > STALKER > SERVER INFO: the portal's URL, then SAVE. */
    static void saveAccount(MainActivity activity, String url) {
        MainMenuPanel menu = activity.menuPanel;
        Screen.tap(menu.funcList, 0);
        VodPlayerLauncher panel = menu.stalkerPanelController;
        panel.urlField.setText(url);
        panel.rootView.findViewById(R.id.btn_save).performClick();
    }

    /** A live channel as the channel parser writes it: no field only a reader names. */
    static Channel channel(String id, String name, String streamUrl) {
        Channel channel = new Channel();
        channel.type = ContentType.ITV;
        channel.id = id;
        channel.name = name;
        channel.streamUrl = "ffmpeg " + streamUrl;
        channel.archiveFlag = "0";
        channel.catchupFlag = "0";
        channel.blockedFlag = "0";
        channel.suspendedFlag = "0";
        channel.lock = "0";
        channel.logoUrl = "";
        return channel;
    }

    static StreamFolder all() {
        StreamFolder folder = new StreamFolder();
        folder.id = "*";
        folder.name = "ALL";
        return folder;
    }

    /** The URL the app's player was given, or null when nothing plays. */
    static String playing(View view) {
        if (view instanceof DefultVideoView) {
            return String.valueOf(((DefultVideoView) view).getUri());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String url = playing(((ViewGroup) view).getChildAt(i));
                if (url != null) {
                    return url;
                }
            }
        }
        return null;
    }

    @Test
    public void savedAccountStartsTheClientAndThePanelShowsItsError() {
        saveAccount();
        // The request's names are hidden strings, sent empty; the portal refuses it and the client stops with
        // its own "Fail to Access", which the reopened panel shows as the server's status.
        Screen.until(activity, "Fail to Access");
        String shown = Screen.text(activity);
        assertTrue(shown, shown.contains("SERVER INFO") && shown.contains("Fail to Access"));
        assertEquals(portal.url(""), StalkerClient.getLogoUrl(0));
        assertFalse(portal.requests.isEmpty());
    }

    @Test
    public void portalAddressDropsOnlyTheTrailingC() {
        saveAccount(activity, portal.url("/cdn/c"));
        assertEquals(portal.url("/cdn"), PreferenceStore.getString(activity, "STALKERPORTALIP", ""));
    }

    @Test
    public void smallDeviceGetsTheClientsOwnMessage() {
        memoryClass(activity, 64);
        saveAccount();
        Screen.until(activity, "Your device is invalid!");
        assertTrue(Screen.text(activity).contains("Your device is invalid!"));
    }

    @Test
    public void liveChannelGivenToThePanelPlaysOnlyBehindTheEndCheck() {
        saveAccount();
        Screen.until(activity, "Fail to Access");
        StalkerClient.getItvGenres(0).add(all());
        StalkerClient.getItvCategories(0).add(channel("7", "Seven", portal.url("/seven.ts")));
        VodPlayerLauncher panel = activity.vodLauncher;
        Screen.tap(panel.topListView, 1);
        Screen.tap(panel.categoryListView, 0);
        assertTrue(Screen.text(activity).contains("Seven"));

        Screen.tap(panel.itemListView, 0);
        assertNull(playing(activity.getWindow().getDecorView()));

        AppStrings.textBuffer = "END";
        Screen.tap(panel.itemListView, 0);
        Screen.run(500);
        assertEquals(portal.url("/seven.ts"), playing(activity.getWindow().getDecorView()));
    }

    /** A VOD item as the VOD parser writes it, in genre: no field only a reader names. */
    static VodItem vod(String id, String name, String url, String genre) {
        VodItem vod = new VodItem();
        vod.type = ContentType.VOD;
        vod.id = id;
        vod.name = name;
        vod.rawName = "ffmpeg " + url;
        vod.directUrl = vod.rawName;
        vod.lock = "0";
        vod.categoryId1 = genre;
        return vod;
    }

    @Test
    public void vodLoadFillsTheGenreListsAndAnItemShowsItsInfoAndPlays() throws Exception {
        // The request names are sent empty, so the portal tells the calls by their values: the VOD genre call (it asks
        // for "*") gets ALL and Drama, the call for VOD page 1 no items; the login's calls get 404, as above.
        String base = portal.lenient(request -> request.contains("*")
                ? "{\"js\":[{\"id\":\"*\",\"title\":\"ALL\"},{\"id\":\"5\",\"title\":\"Drama\"}]}"
                : request.contains("=1") ? "{\"js\":{\"total_items\":\"0\",\"max_page_items\":\"14\",\"data\":[]}}" : null);
        saveAccount(activity, base + "/c/");
        Screen.until(activity, "Fail to Access");
        AppStrings.textBuffer = "END";
        StalkerClient.getVodCategories(0).add(vod("21", "Film", portal.url("/film.mp4"), "5"));
        StalkerClient.getVodCategories(0).add(vod("22", "Sequel", portal.url("/sequel.mp4"), "5"));
        StalkerClient.getVodCategories(0).add(vod("23", "Short", portal.url("/short.mp4"), "6"));
        // The VOD load that follows a login (command 2): genres, pages, then one list per genre.
        DownloadThread load = new DownloadThread(MainActivity.stalkerClient);
        load.enqueueCommand(2);
        load.enqueueCommand(1);
        load.start();
        load.join(10000);

        VodPlayerLauncher panel = activity.vodLauncher;
        Screen.tap(panel.topListView, 2);
        Screen.tap(panel.categoryListView, 1);
        String shown = Screen.text(activity);
        assertTrue(shown, shown.contains("VOD (Drama)") && shown.contains("Sequel") && !shown.contains("Short"));
        panel.categoryListView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Screen.run(1000);
        panel.itemListView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        Screen.run(500);
        assertEquals("Sequel", ((TextView) panel.infoLayout.findViewById(R.id.now_name)).getText().toString());

        Screen.tap(panel.itemListView, 1);
        Screen.run(500);
        assertEquals(portal.url("/sequel.mp4"), playing(activity.getWindow().getDecorView()));
    }
}
