package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 23: a newer store version (VersionCheckTask's message 17) shows the update dialog; UPDATE opens the store
 * page and closes the app, NEXT TIME goes on with the start and skips the check for 6 days. The store itself
 * (play.google.com) is never asked: the tests start where the task's answer arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckJobTest {

    /** MainActivity as the launcher starts it, with a new version reported; returns the update dialog. */
    static Dialog newVersionDialog(MainActivity activity) {
        PreferenceStore.putString(activity, "DATAKEY", "1abc");
        activity.handler.sendEmptyMessage(17);
        ShadowLooper.shadowMainLooper().idle();
        String shown = Screen.text(activity);
        assertTrue(shown, shown.contains("A new version is available.\nUPDATE\nNEXT TIME"));
        assertEquals("", PreferenceStore.getString(activity, "DATAKEY", ""));
        return ShadowDialog.getLatestDialog();
    }

    static MainActivity start() {
        Screen.sdcard();
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    @Test
    public void updateOpensTheStorePageAndFinishes() {
        MainActivity activity = start();
        newVersionDialog(activity).findViewById(R.id.btn_ok).performClick();
        Screen.run(1200);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.qualevik.quasar", market.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextTimeGoesOnWithTheStartAndTheCheckWaitsSixDays() throws Exception {
        MainActivity activity = start();
        Dialog dialog = newVersionDialog(activity);
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.handler.hasMessages(5));

        // within 6 days of NEXT TIME message 16 goes straight on to the network check
        activity.handler.removeMessages(5);
        activity.handler.sendEmptyMessage(16);
        ShadowLooper.shadowMainLooper().idle();
        assertTrue(activity.handler.hasMessages(5));

        // after 6 days it runs the check again (here with no network, so it asks again later instead of going on)
        activity.handler.removeMessages(5);
        PreferenceStore.putLong(activity, "UPDATELASTTIME", new Date().getTime() / 1000 - 518401);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_ETHERNET}) {
            shadowOf(connectivity).setNetworkInfo(type, null);
        }
        activity.handler.sendEmptyMessage(16);
        for (int i = 0; i < 200 && !activity.handler.hasMessages(16); i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertTrue(activity.handler.hasMessages(16));
        assertFalse(activity.handler.hasMessages(5));
    }
}
