package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.qualevik.quasar.media.MediaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The audio-track dialog lists the tracks the player reports, and a click selects one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = M3uChannels.TwoAudioTracks.class)
public class AudioTrackJobTest {

    @Test
    public void theDialogListsThePlayersAudioTracksAndSelectsTheOneClicked() throws Exception {
        LocalServer host = new LocalServer();
        MainActivity activity = M3uChannels.start(host);
        MediaConfig.savePlayerOption(activity, PlayerEngine.INTERNAL);
        // nothing plays: no dialog
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 20004));
        assertNull(activity.audioDialog);

        M3uChannels.play(activity, 0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 20004));
        Screen.run(100);
        String shown = Screen.text(activity);
        assertTrue(shown, shown.contains("Select Audio") && shown.contains("eng") && shown.contains("fra"));
        ListView tracks = (ListView) activity.audioDialog.findViewById(R.id.lists);
        assertEquals(2, tracks.getCount());
        tracks.performItemClick(null, 1, 1);
        Screen.run(100);
        // the player's track 2 (after the video track and English), and the dialog closes
        assertEquals(2, M3uChannels.TwoAudioTracks.selected);
        assertFalse(Screen.text(activity).contains("Select Audio"));

        // with the plate shown, its audio key opens the same dialog
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_INFO));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 20011));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 20011));
        Screen.run(100);
        assertTrue(Screen.text(activity).contains("Select Audio"));

        // a second tap on the audio button before the first dialog shows opens a second one, and both close
        Dialog first = activity.audioDialog;
        activity.sendBroadcast(new Intent("com.qualevik.stalker.intent.action.SETAUDIO"));
        Screen.run(100);
        activity.audioDialog.dismiss();
        first.dismiss();
        Screen.run(100);
        assertFalse(Screen.text(activity).contains("Select Audio"));
        host.stop();
    }
}
