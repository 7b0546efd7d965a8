package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.qualevik.quasar.data.ContentLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Channel up/down while a channel plays shows the next channel's plate, then plays it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelZapJobTest {

    static void press(MainActivity activity, int key) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        Screen.run(100);
    }

    static void release(MainActivity activity, int key) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    @Test
    public void upPlaysTheNextChannelAndDownWrapsToTheLast() throws Exception {
        LocalServer host = new LocalServer();
        MainActivity activity = M3uChannels.start(host);
        M3uChannels.play(activity, 0);

        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        String shown = Screen.text(activity);
        assertTrue(shown, shown.contains("Beta TV"));
        release(activity, KeyEvent.KEYCODE_DPAD_UP);
        Screen.run(700);
        assertEquals("Beta TV", ChannelRegistry.getStates().get(0).name);
        assertEquals(host.url("/B.ts"), M3uChannels.source(M3uChannels.player(activity)));

        // two quick presses down: Alpha TV, then past the first channel to the last; only that one plays
        press(activity, KeyEvent.KEYCODE_PAGE_DOWN);
        release(activity, KeyEvent.KEYCODE_PAGE_DOWN);
        press(activity, KeyEvent.KEYCODE_PAGE_DOWN);
        shown = Screen.text(activity);
        assertTrue(shown, shown.contains("Gamma TV"));
        release(activity, KeyEvent.KEYCODE_PAGE_DOWN);
        Screen.run(700);
        assertEquals("Gamma TV", ChannelRegistry.getStates().get(0).name);
        assertEquals(host.url("/G.ts"), M3uChannels.source(M3uChannels.player(activity)));
        // played in order: Alpha TV was passed over, not played again
        StringBuilder played = new StringBuilder();
        for (Object entry : ContentLoader.getRecentList()) {
            played.append(((SelectionState) entry).itvItem.name).append(';');
        }
        assertEquals("Alpha TV;Beta TV;Gamma TV;", played.toString());
        host.stop();
    }
}
