package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: MainActivity launched as Android launches it, then its start-up chain up to the licence key check, printed as the screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startEndsAtTheLicenceKeyCheck() throws Exception {
        Screen.sdcard();
        // the update check ran less than 6 days ago (as NEXT TIME leaves it), so this start skips play.google.com
        PreferenceStore.putLong(RuntimeEnvironment.getApplication(), "UPDATELASTTIME", new Date().getTime() / 1000);
        // https goes through a proxy on 127.0.0.1 that refuses every host, so the key's Drive address fails with no lookup
        LocalServer proxy = new LocalServer();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.server.getAddress().getPort()));
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // with no key both key tasks fail: "no data", then the app's own message
            String end = "Please, Install a recent apk !!";
            String shown = "";
            for (int i = 0; i < 600 && !shown.contains(end); i++) {
                Screen.run(100);
                shown = Screen.text(activity);
            }
            System.out.println("=== screen ===\n" + shown + "==============");
            assertTrue(shown, shown.contains("Network is OK\nno data") && shown.contains(end));
            assertNull(activity.connectionConfig);
            assertEquals("", PreferenceStore.getString(activity, "DATAKEY", ""));
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            proxy.stop();
        }
    }
}
