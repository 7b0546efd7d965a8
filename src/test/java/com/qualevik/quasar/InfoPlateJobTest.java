/*
 * Checks the info plate both ways: INFO toggles it for the playing channel, and the menu row shows
 * it. Before anything plays, that row only shows "Not Played!!"; once Beta TV plays, both INFO and
 * the row show its name.
 */
package com.qualevik.quasar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The info plate of the playing channel, by INFO and by the menu's IPLATE row. */
@RunWith(RobolectricTestRunner.class)
public class InfoPlateJobTest {

    static void iplateRow(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Clicks row 4 of the menu list with a null view; the 300 ms run lets the plate appear.
        activity.menuPanel.funcList.performItemClick(null, 4, 4);
        Screen.run(300);
    }

    @Test
    public void infoShowsThePlayingChannelsName() throws Exception {
        LocalServer host = new LocalServer();
        MainActivity activity = M3uChannels.start(host);
        // nothing played yet: the row only says so
        iplateRow(activity);
        assertTrue(Screen.text(activity).contains("Not Played!!"));
        // Closes the menu so the later INFO key goes to the activity.
        activity.menuDialog.dismiss();

        M3uChannels.play(activity, 1);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_INFO));
        Screen.run(100);
        assertTrue(Screen.text(activity), Screen.text(activity).contains("Beta TV"));
        // INFO again takes it down
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_INFO));
        // The second INFO takes the plate down at once, without any run of posted work.
        assertFalse(Screen.text(activity).contains("Beta TV"));

        iplateRow(activity);
        assertTrue(Screen.text(activity), Screen.text(activity).contains("Beta TV"));
        host.stop();
    }
}
