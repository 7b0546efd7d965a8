/*
 * Sets up a local portal whose login answer holds one live channel and one VOD item, logs the
 * catalog into it for slot 1, and then closes the main menu so that ENTER reaches the xNet panel.
 * Each test sets the first channel's service type to SUBITV or SUBVOD before pressing ENTER. The
 * clients and lists are static and outlive one test, so stop resets the text pool, the Stalker
 * client and the Catalog.
 */
package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The xNet panel (SUBITV / SUBVOD). It opens with ENTER while the last thing played came from xNet; its
 * login (behind "END") runs the xNet client against a local portal, and a VOD item plays behind "END".
 */
@RunWith(RobolectricTestRunner.class)
public class XNetJobTest {
    LocalServer portal;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        portal = new LocalServer();
        // The answer gives each list only the ALL genre "*"; channel 31 carries genre "1" and VOD
        // 41 carries genre "2" plus a subtitle URL.
        portal.serve("/api/users/login/", ("{\"expire\":\"2030-01-01\","
                + "\"itvGenres\":[{\"id\":\"*\",\"name\":\"ALL\"}],"
                + "\"channels\":[{\"id\":\"31\",\"name\":\"News\",\"url\":\"" + portal.url("/news.ts") + "\",\"lock\":\"0\",\"genre\":\"1\"}],"
                + "\"vodGenres\":[{\"id\":\"*\",\"name\":\"ALL\"}],"
                + "\"vods\":[{\"id\":\"41\",\"name\":\"Movie\",\"url\":\"" + portal.url("/movie.mp4") + "\",\"subtitle\":\""
                + portal.url("/movie.srt") + "\",\"lock\":\"0\",\"genre\":\"2\"}]}").getBytes("UTF-8"));
        activity = StalkerJobTest.launch();
        // An earlier session: its login to the local portal filled the lists, and it last played from xNet.
        MainActivity.catalog.connect(1, portal.url("/api"), portal.url("/api"), "/users/login/", "", "user", "pwd", "");
        for (int i = 0; i < 100 && Catalog.getVodList(1).isEmpty(); i++) {
            Screen.run(100);
            Thread.sleep(50);
        }
        // Gives the first channel the ALL genre's id.
        ChannelRegistry.getChannels().get(0).genreId = "*";
        // BACK closes the main menu the start left open.
        MainMenuPanel menu = activity.menuPanel;
        // Sends BACK straight to the menu's key listener, as if the function list had focus.
        menu.keyListener.onKey(menu.funcList, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screen.run(500);
    }

    @After
    public void stop() {
        StalkerJobTest.reset();
        // Empties the lists filled by connect, so the next test's wait loop waits for its own
        // login.
        Catalog.clear();
        portal.stop();
    }

    void enter() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Screen.run(500);
    }

    @Test
    public void panelLoginRunsTheClientAgainstTheLocalPortalAndShowsItsResult() throws Exception {
        // Must be set before ENTER, since the panel's login runs behind the "END" check.
        AppStrings.textBuffer = "END";
        ChannelRegistry.getChannels().get(0).serviceType = ContentType.SUBITV;
        enter();
        assertTrue(Screen.text(activity), Screen.text(activity).contains("News"));

        SubtitleVodPlayerLauncher panel = activity.subtitleVodLauncher;
        Screen.tap(panel.topListView, 0);
        // The portal has no page at this address, so the login run by SAVE fails.
        panel.urlField.setText(portal.url("/moved"));
        panel.mainView.findViewById(R.id.btn_save).performClick();
        Screen.run(500);
        // Waits until server entry 1's aux field is filled, which marks that the saved login has
        // answered.
        for (int i = 0; i < 100 && ((ServerEntry2) StalkerServerList.getServers().get(1)).aux.isEmpty(); i++) {
            Screen.run(100);
            Thread.sleep(50);
        }

        enter();
        Screen.tap(activity.subtitleVodLauncher.topListView, 0);
        assertTrue(Screen.text(activity), Screen.text(activity).contains("STATUS : Fail to Login"));
    }

    @Test
    public void vodItemPlaysOnlyBehindTheEndCheck() {
        ChannelRegistry.getChannels().get(0).serviceType = ContentType.SUBVOD;
        enter();
        SubtitleVodPlayerLauncher panel = activity.subtitleVodLauncher;
        assertTrue(Screen.text(activity), Screen.text(activity).contains("Movie"));

        Screen.tap(panel.itemListView, 0);
        // Without "END" in the text pool, the tap leaves the player empty.
        assertNull(StalkerJobTest.playing(activity.getWindow().getDecorView()));

        AppStrings.textBuffer = "END";
        Screen.tap(panel.itemListView, 0);
        Screen.run(500);
        assertEquals(portal.url("/movie.mp4"), StalkerJobTest.playing(activity.getWindow().getDecorView()));
    }
}
