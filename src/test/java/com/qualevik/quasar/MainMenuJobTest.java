package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main menu opens (MENU key or the MAINICONVIEW broadcast) and each row opens its panel. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuJobTest {

    @Test
    public void eachRowOpensItsPanel() {
        Screen.sdcard();
        ChannelRegistry.initChannels(); // nothing played yet, as in a new process (other tests share the statics)
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Message 8 ends the start-up chain past the licence check (and the loading window that covers
        // the menu until then): it loads the local M3U lists the M3U File panel reads.
        activity.handler.sendEmptyMessage(8);
        String[] panels = {"Stalker Middleware", "M3U file From URL", "MyFavorite", "RECENT",
                "Not Played!!", "INTERNAL(HW)", "Do you want to exit?"};
        for (int row = 0; row < panels.length; row++) {
            if (row % 2 == 0) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            } else {
                activity.sendBroadcast(new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW"));
            }
            shadowOf(Looper.getMainLooper()).idle();
            activity.menuPanel.funcList.performItemClick(null, row, row);
            shadowOf(Looper.getMainLooper()).idle();
            String shown = Screen.text(activity);
            assertTrue(row + ": " + shown, shown.contains(panels[row]));
            // Every row closes the menu but IPLATE, which keeps it open while nothing is playing.
            assertEquals(shown, row == 4, activity.menuDialog != null);
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
