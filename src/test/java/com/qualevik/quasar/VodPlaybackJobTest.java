/*
 * Drives a VOD item in the built-in player with key events and checks the result through the
 * shadow MediaPlayer's state and the screen's text. playVodAndShowPlate fills the activity and
 * player fields that each test and key() then use. The subtitle test writes two files into the
 * app's subtitle folder, picks one through the menu dialog and then shifts its timing. cleanUp
 * deletes the files named after TITLE and empties the VOD list, so nothing carries into the next
 * test.
 */
package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import com.qualevik.quasar.data.ChannelListHolder;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The VOD plate's transport keys and its subtitle menu while a VOD item plays in the built-in player. */
@RunWith(RobolectricTestRunner.class)
public class VodPlaybackJobTest {

    /**
     * Every subtitle file the test writes starts with TITLE, so cleanUp can pick out just these
     * files.
     */
    static final String TITLE = "VodPlaybackJobTest movie";
    static final File SUBTITLES = new File("/sdcard/quasar/subttl");

    MainActivity activity;
    MediaPlayer player;

    @After
    public void cleanUp() {
        for (File file : SUBTITLES.listFiles()) {
            // Only files named after TITLE are deleted; other files in the shared folder stay.
            if (file.getName().startsWith(TITLE)) {
                file.delete();
            }
        }
        // Drops the item that playVodAndShowPlate put in the list, so it does not reach another
        // test.
        ChannelListHolder.setVodList(new ArrayList());
    }

    /** A Stalker VOD item playing (as VodPlayerLauncher leaves it), with its plate opened by the INFO key. */
    void playVodAndShowPlate() {
        // MediaInfo takes the duration and the preparation delay in ms, so the shadow player
        // reports a 600 s item.
        activity = BuiltInPlayerJobTest.start(new MediaInfo(600000, 100)).get();
        VodItem item = new VodItem();
        item.id = "7";
        item.name = TITLE;
        List<VodItem> items = new ArrayList<>();
        items.add(item);
        ChannelListHolder.setVodList(items);
        // Slot 0's state names the item's id, as the panel would leave it; the assertion below
        // checks that the plate shows TITLE.
        ChannelRegistry.getStates().get(0).itemId = item.id;
        BuiltInPlayerJobTest.play(activity, ContentType.VOD, BuiltInPlayerJobTest.URL);
        player = BuiltInPlayerJobTest.shownPlayer(activity);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_INFO);
        assertTrue(Screen.text(activity).contains(TITLE));
    }

    void key(int action, int code) {
        // Both the key's press and its release reach the activity through this call; the 100 ms
        // run lets the handler work they post finish before the next assertion.
        activity.dispatchKeyEvent(new KeyEvent(action, code));
        Screen.run(100);
    }

    @Test
    public void keysPauseResumeAndSeek() {
        playVodAndShowPlate();
        // the plate acts on a key's release
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals(State.PAUSED, shadowOf(player).getState());
        // A second release of the same key toggles the player back to playing.
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals(State.STARTED, shadowOf(player).getState());

        // right moves the progress bar (tenths of the 600 s, refreshed each second) 10 steps on;
        // the player seeks there a second later
        Screen.run(1000);
        int before = player.getCurrentPosition();
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The seek lands about a second after the key, so the looper must run that long before the
        // position is read.
        Screen.run(1000);
        int after = player.getCurrentPosition();
        // The window of more than 4 s and under 8 s past before allows for the jump plus the
        // second of play time run after the key.
        assertTrue(before + " -> " + after, after > before + 4000 && after < before + 8000);
    }

    @Test
    public void subtitleMenuLoadsTheChosenFileAndShiftsIt() throws Exception {
        SUBTITLES.mkdirs();
        // This file's line must never show; "Wrong file" being absent at the end proves the .srt
        // was loaded instead.
        write(TITLE + ".kor.smi", "<SAMI><BODY><SYNC Start=1000><P Class=KRCC>Wrong file<SYNC Start=9000><P Class=KRCC>&nbsp;</BODY></SAMI>");
        // The lines are due at 2–5 s ("Hello there") and 8–13 s ("Good bye").
        write(TITLE + ".srt", "1\n00:00:02,000 --> 00:00:05,000\nHello there\n\n2\n00:00:08,000 --> 00:00:13,000\nGood bye\n\n");
        playVodAndShowPlate();

        // Releasing key code 20014 opens the subtitle menu dialog, which lists files named after
        // TITLE.
        key(KeyEvent.ACTION_UP, 20014);
        assertTrue(Screen.text(activity).contains(TITLE + ".kor.smi"));
        // Clicking the .smi name brings up the .srt name in its place; LOAD SUBTITLE then loads
        // that file.
        click(TITLE + ".kor.smi");
        assertTrue(Screen.text(activity).contains(TITLE + ".srt"));
        click("LOAD SUBTITLE");
        // Runs until about 3 s of play, inside the first line's 2–5 s window; at a position of
        // 1200 ms it runs 1800 ms.
        Screen.run(3000 - player.getCurrentPosition());
        assertTrue(Screen.text(activity), Screen.text(activity).contains("Hello there"));

        // five one-second steps forward: 5 s ahead the second line is due
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_INFO);
        key(KeyEvent.ACTION_UP, 20014);
        // Each click adds one second to the offset, so five clicks give +5sec.
        for (int i = 0; i < 5; i++) {
            menu().findViewById(R.id.right_img).performClick();
        }
        assertTrue(Screen.text(activity).contains("OFFSET : +5sec"));
        // At about 3.7 s of play plus the +5 s offset, the subtitle time is near 8.7 s: inside
        // "Good bye"'s 8–13 s and past "Hello there"'s end at 5 s.
        Screen.run(600);
        String shown = Screen.text(activity);
        assertTrue(shown, shown.contains("Good bye") && !shown.contains("Hello there") && !shown.contains("Wrong file"));
    }

    void write(String name, String text) throws Exception {
        // FileWriter uses the platform's default charset.
        try (FileWriter out = new FileWriter(new File(SUBTITLES, name))) {
            out.write(text);
        }
    }

    static Dialog menu() {
        // The subtitle menu is the most recently shown dialog.
        return ShadowDialog.getLatestDialog();
    }

    static void click(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects the menu's views whose shown text contains text; the first one found is clicked
        // and the looper runs 100 ms.
        menu().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        found.get(0).performClick();
        Screen.run(100);
    }
}
