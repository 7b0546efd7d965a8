/*
 * Builds MainActivity through Robolectric's full lifecycle and presses BACK with nothing open,
 * which brings up the exit question. It then clicks the dialog's OK button and checks that the
 * activity is finishing and the static playlistManager is null.
 */
package com.qualevik.quasar;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** BACK at the root asks to exit; YES releases the app and finishes it. */
@RunWith(RobolectricTestRunner.class)
public class ExitJobTest {

    @Test
    public void backAtRootThenYesReleasesAndFinishes() {
        Screen.sdcard();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        String shown = Screen.text(activity);
        assertTrue(shown, shown.contains("Do you want to exit?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // 600 ms lets the release and finish work posted by OK run before the checks.
        Screen.run(600);
        assertTrue(activity.isFinishing());
        assertNull(MainActivity.playlistManager);
        // Finishes the lifecycle so the activity is torn down before the next test.
        controller.pause().stop().destroy();
    }
}
