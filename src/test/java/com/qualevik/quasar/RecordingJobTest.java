package com.qualevik.quasar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;

import com.qualevik.quasar.service.DaonService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The record key records the playing stream into a .ts file in the chosen storage until it is stopped, beside the app's other tasks. */
@RunWith(RobolectricTestRunner.class)
public class RecordingJobTest {

    @Test
    public void recordKeyRecordsThePlayingStreamUntilStopped() throws Exception {
        LocalServer host = new LocalServer();
        MainActivity activity = M3uChannels.start(host);
        M3uChannels.play(activity, 0);
        byte[] packet = new byte[188];
        Arrays.fill(packet, (byte) 0x11);
        packet[0] = 0x47;
        host.live("/A.ts", packet);

        // the record key lists the storages; a click on one records there (message 3 starts DaonService)
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 20010));
        ListView storages = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.recdir);
        assertEquals("Local Storage", storages.getAdapter().getItem(0));
        storages.performItemClick(null, 0, 0);
        Screen.run(100);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("daon.stalker.intent.action.STARTRECORD", start.getAction());
        assertEquals(host.url("/A.ts"), start.getStringExtra("PATH"));
        String name = start.getStringExtra("RECNAME");
        assertTrue(name, name.matches("\\d{4}_\\d\\d_\\d\\d \\d\\d_\\d\\d Alpha TV\\.ts"));
        // Robolectric does not create started services: create and start it as Android would
        Robolectric.buildService(DaonService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 100 && MainActivity.recInfoLayout.getChildCount() == 0; i++) {
            Screen.run(100);
        }
        assertTrue(Screen.text(activity), Screen.text(activity).contains("1 Alpha TV"));
        File file = new File(Environment.getExternalStorageDirectory(), name);
        for (int i = 0; i < 100 && file.length() < 2 * packet.length; i++) {
            Screen.run(100);
        }

        // a task the app queues meanwhile (as a Stalker play queues UpdateItemTask) runs while the recording goes on
        UpdateItemTask task = new UpdateItemTask(activity.vodLauncher);
        task.execute((Object[]) new String[] {"0", "1"});
        for (int i = 0; i < 100 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Screen.run(100);
        }
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
        assertEquals(1, MainActivity.recInfoLayout.getChildCount());

        // the record key now asks to stop; OK stops the recording and the banner goes
        Screen.run(500);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 20010));
        Dialog stop = ShadowDialog.getLatestDialog();
        assertTrue(Screen.text(activity).contains("Do you want to stop recording?"));
        stop.findViewById(R.id.btn_ok).performClick();
        for (int i = 0; i < 100 && MainActivity.recInfoLayout.getChildCount() != 0; i++) {
            Screen.run(100);
        }
        assertEquals(0, MainActivity.recInfoLayout.getChildCount());
        assertEquals(0, ChannelRegistry.getStates().get(2).state);

        byte[] bytes = Files.readAllBytes(file.toPath());
        assertTrue(String.valueOf(bytes.length), bytes.length >= 2 * packet.length);
        assertArrayEquals(packet, Arrays.copyOf(bytes, packet.length));
        host.stop();
    }
}
