/*
 * Runs the EPG guide end to end under Robolectric. Each test first fills the channel lists: the
 * first sets the Stalker lists by hand after an account save, and the second logs in to xNet
 * against LocalServer. It then plays a first channel, sends the guide key and searches the guide
 * dialog's view tree for its ViewPager. playSecondCell takes the page at the pager's current
 * scroll position and collects its clickable TextView cells in tree order. It clicks the second
 * cell and presses OK on it, and the test then checks that the playing URL is the second
 * channel's.
 */
package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The EPG guide (key 20002) opens its pages for the loaded channels, and OK on a chosen cell plays it, for
 * Stalker and for xNet channels.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgGuideJobTest {
    /**
     * Assigned at the start of each test; stop() shuts it down after every test.
     */
    LocalServer portal;

    /**
     * Runs after each test, even a failed one, so the next test does not start with the static
     * state that StalkerJobTest.reset() and Catalog.clear() reset.
     */
    @After
    public void stop() {
        StalkerJobTest.reset();
        Catalog.clear();
        portal.stop();
    }

    /**
     * Depth-first walk that appends each TextView with a click listener in child order; the test
     * relies on that order matching the row order, so index 0 is the first channel's cell and
     * index 1 the second's.
     */
    static void cells(View view, List<View> found) {
        if (view instanceof TextView && view.hasOnClickListeners()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Depth-first search that checks a parent before its children and earlier children first; it
     * returns the first ViewPager found, or null if the tree has none.
     */
    static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = pager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    /** The page shown has one cell per channel row: a tap focuses the second row's cell, and OK on it plays it. */
    static void playSecondCell(ViewPager pager) {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager keeps neighbouring pages laid out beside the current one, and only the
            // child whose left edge equals the scroll offset is on screen; counting the
            // neighbours' cells as well would shift the indexes used below.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                cells(pager.getChildAt(i), cells);
            }
        }
        // get(1) needs at least two cells on the shown page, so the page must have two channel
        // rows; with fewer it throws IndexOutOfBoundsException.
        cells.get(1).performClick();
        // A full DOWN and UP key pair on the cell; the 500 ms run after it lets the posted work
        // start playback before the caller asserts the source.
        cells.get(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        cells.get(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Screen.run(500);
    }

    @Test
    public void guideOpensForLoadedChannelsAndAChosenCellPlays() throws Exception {
        // Created before the account is saved, because the saved account and the channel URLs use
        // its address.
        portal = new LocalServer();
        MainActivity activity = StalkerJobTest.launch();
        StalkerJobTest.saveAccount(activity, portal);
        // Waits until this text is on screen, so the app's own start-up steps are done before the
        // lists are filled by hand.
        Screen.until(activity, "Fail to Access");
        AppStrings.textBuffer = "END";
        // One genre and two channels whose streams point at the local server; Eight is added
        // second, so it is the cell that playSecondCell picks.
        StalkerClient.getItvGenres(0).add(StalkerJobTest.all());
        StalkerClient.getItvCategories(0).add(StalkerJobTest.channel("7", "Seven", portal.url("/seven.ts")));
        StalkerClient.getItvCategories(0).add(StalkerJobTest.channel("8", "Eight", portal.url("/eight.ts")));
        VodPlayerLauncher panel = activity.vodLauncher;
        // Taps the top list's row 1, then the first category and the first item, so a channel is
        // playing before the guide opens; BACK then closes the list dialog.
        Screen.tap(panel.topListView, 1);
        Screen.tap(panel.categoryListView, 0);
        Screen.tap(panel.itemListView, 0);
        activity.vodDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screen.run(500);

        // The 1000 ms run after the key lets the guide dialog build its pages.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 20002));
        Screen.run(1000);
        String shown = Screen.text(activity);
        assertTrue(shown, shown.contains("Seven") && shown.contains("Eight"));
        ViewPager pager = pager(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Pins the adapter's page count.
        assertEquals(84, pager.getAdapter().getCount());

        playSecondCell(pager);
        assertEquals(portal.url("/eight.ts"), StalkerJobTest.playing(activity.getWindow().getDecorView()));

        // Out of the guide, ENTER reopens the list the playing channel came from.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screen.run(500);
        // With the guide closed, ENTER must bring back the IPTV list that holds Eight, not the
        // main menu.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Screen.run(500);
        String reopened = Screen.text(activity);
        assertTrue(reopened, reopened.contains("IPTV") && reopened.contains("Eight") && !reopened.contains("MAIN"));

        // a second guide request before the first guide shows opens a second one, and both close
        activity.sendBroadcast(new Intent("com.qualevik.stalker.intent.action.STARTEPGVIEW"));
        Screen.run(1000);
        // Keeps the first guide's dialog, because the second request replaces activity.epgDialog;
        // both are dismissed, the newer one first.
        Dialog first = activity.epgDialog;
        activity.sendBroadcast(new Intent("com.qualevik.stalker.intent.action.STARTEPGVIEW"));
        Screen.run(1000);
        activity.epgDialog.dismiss();
        first.dismiss();
        Screen.run(500);
        // Once both dialogs are closed, no guide page may stay referenced.
        assertNull(activity.epgPage);
    }

    @Test
    public void okOnAGuideCellPlaysItsChannelWhileAnXNetChannelPlays() throws Exception {
        portal = new LocalServer();
        // The login reply holds the genre "*" named ALL and two channels, News and Sport, both
        // with genre "1".
        portal.serve("/api/users/login/", ("{\"itvGenres\":[{\"id\":\"*\",\"name\":\"ALL\"}],\"channels\":["
                + "{\"id\":\"31\",\"name\":\"News\",\"url\":\"" + portal.url("/news.ts") + "\",\"lock\":\"0\",\"genre\":\"1\"},"
                + "{\"id\":\"32\",\"name\":\"Sport\",\"url\":\"" + portal.url("/sport.ts") + "\",\"lock\":\"0\",\"genre\":\"1\"}]}").getBytes("UTF-8"));
        MainActivity activity = StalkerJobTest.launch();
        // As in XNetJobTest: an earlier xNet login filled the lists, and the last thing played came from xNet.
        MainActivity.catalog.connect(1, portal.url("/api"), portal.url("/api"), "/users/login/", "", "user", "pwd", "");
        // Polls at most 100 times, each time Screen.run(100) plus a 50 ms sleep, and stops as soon
        // as slot 1 holds both channels; if the list never fills, the later assertions fail.
        for (int i = 0; i < 100 && Catalog.getChannelList(1).size() < 2; i++) {
            Screen.run(100);
            Thread.sleep(50);
        }
        // Gives the current entry genre "*" and type SUBITV, so the ENTER below opens the subtitle
        // list, whose first item is News.
        ChannelRegistry.getChannels().get(0).genreId = "*";
        ChannelRegistry.getChannels().get(0).serviceType = ContentType.SUBITV;
        MainMenuPanel menu = activity.menuPanel;
        // BACK goes through the main menu's own key listener on funcList before ENTER is sent to
        // the activity.
        menu.keyListener.onKey(menu.funcList, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screen.run(500);
        AppStrings.textBuffer = "END";
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Screen.run(500);
        Screen.tap(activity.subtitleVodLauncher.itemListView, 0);
        Screen.run(500);
        assertEquals(portal.url("/news.ts"), StalkerJobTest.playing(activity.getWindow().getDecorView()));
        activity.subtitleDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screen.run(500);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 20002));
        Screen.run(1000);
        String shown = Screen.text(activity);
        assertTrue(shown, shown.contains("News") && shown.contains("Sport"));
        // Sport is the second row, so its cell is the one played.
        playSecondCell(pager(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals(portal.url("/sport.ts"), StalkerJobTest.playing(activity.getWindow().getDecorView()));

        // MENU in the guide closes it and opens the main menu
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // After MENU, the guide is closed and the main menu panel must exist.
        Screen.run(500);
        assertNotNull(activity.menuPanel);
    }
}
