package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The channels played are listed under RECENT, and a row plays its channel again; its X and nav icons close it. */
@RunWith(RobolectricTestRunner.class)
public class RecentChannelsJobTest {

    @Test
    public void playedChannelsAreListedAndOneIsPlayedAgain() throws Exception {
        LocalServer host = new LocalServer();
        MainActivity activity = M3uChannels.start(host);
        M3uChannels.play(activity, 0);
        // one channel played: it is the one playing, so the list has only the empty row, which plays nothing
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        MainMenuPanel menu = activity.menuPanel;
        menu.funcList.performItemClick(null, 3, 3);
        Screen.run(100);
        ListView recent = menu.recentPanel.itemListView;
        assertEquals(1, recent.getCount());
        assertFalse(Screen.text(activity).contains("Alpha TV"));
        recent.performItemClick(null, 0, 0);
        assertTrue(menu.recentDialog.isShowing());
        // its red X closes it through the panel's callback
        Dialog dialog = menu.recentDialog;
        dialog.findViewById(2046885889).performClick();
        assertFalse(dialog.isShowing());
        // a nav icon opens the main menu (MAINICONVIEW) and closes the panel
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        menu = activity.menuPanel;
        menu.funcList.performItemClick(null, 3, 3);
        Screen.run(100);
        dialog = menu.recentDialog;
        assertNull(activity.menuDialog);
        dialog.findViewById(2046951437).performClick();
        Screen.run(100);
        assertFalse(dialog.isShowing());
        assertTrue(activity.menuDialog.isShowing());
        activity.menuDialog.dismiss();

        M3uChannels.play(activity, 1);
        // key 20022: the channel played before, not the one playing
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 20022));
        Screen.run(100);
        String shown = Screen.text(activity);
        assertTrue(shown, shown.contains("Alpha TV"));
        assertFalse(shown, shown.contains("Beta TV"));
        activity.recentMenu.itemListView.performItemClick(null, 0, 0);
        Screen.run(200);
        assertFalse(Screen.text(activity).contains("RECENT"));
        assertEquals("Alpha TV", ChannelRegistry.getStates().get(0).name);
        assertEquals(host.url("/A.ts"), M3uChannels.source(M3uChannels.player(activity)));

        // now Beta TV is the one played before
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 20022));
        Screen.run(100);
        shown = Screen.text(activity);
        assertTrue(shown, shown.contains("Beta TV"));
        assertFalse(shown, shown.contains("Alpha TV"));
        host.stop();
    }
}
