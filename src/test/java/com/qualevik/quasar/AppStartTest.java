package com.qualevik.quasar;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: MainActivity launched as Android launches it, then its start-up chain, printed as the screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsTheLoadingWindow() {
        Screen.sdcard();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Screen.run(15000);
        String shown = Screen.text(activity);
        System.out.println("=== screen ===\n" + shown + "==============");
        assertTrue(shown, shown.contains("Network is OK"));
    }
}
