/*
 * Chooses MX PLAYER in the INFO panel opened from main menu row 5, then plays a stream through
 * BuiltInPlayerJobTest.play. The test checks that the play starts an ACTION_VIEW intent for the MX
 * Player package carrying the stream URL, and that no built-in surface is added. It then walks the
 * app through being covered and shown again (focus lost, pause and stop, restart to resume, focus
 * regained) and checks that mediaPlayerView is cleared and no surface appears.
 */
package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

/** The engine chosen in MAIN > INFO is the one message 1 plays with; MX Player gets the stream. */
@RunWith(RobolectricTestRunner.class)
public class PlayerEngineJobTest {

    @Test
    public void mxPlayerChosenInTheInfoPanelPlaysTheStream() {
        Screen.sdcard();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        MainActivity activity = app.get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Screen.run(200);
        MainMenuPanel menu = activity.menuPanel;
        // Row 5 of the main menu opens the panel that lists the player engines.
        menu.funcList.performItemClick(null, 5, 5);
        Screen.run(200);
        String shown = Screen.text(activity);
        assertTrue(shown, shown.contains("INFO") && shown.contains("MX PLAYER") && shown.contains("VLC PLAYER"));
        // Position 2 in the panel's list is MX PLAYER; choosing it closes the dialog, so
        // exitDialog becomes null.
        menu.exitPanel.listView.performItemClick(null, 2, 2);
        Screen.run(200);
        assertNull(menu.exitDialog);

        BuiltInPlayerJobTest.play(activity, ContentType.ITV, BuiltInPlayerJobTest.URL);
        // Robolectric records activities started by the app, so the next one is the intent sent to
        // the external player.
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("com.mxtech.videoplayer.ad", external.getPackage());
        assertEquals(BuiltInPlayerJobTest.URL, external.getData().toString());
        assertNull(activity.findViewById(R.id.surface_view));

        // MX Player covers the app, which comes back when MX Player is left: the session has
        // ended and the built-in player does not take the stream up
        assertNotNull(activity.mediaPlayerView);
        // The shadow of the window's view root lets the test deliver focus changes as the window
        // manager would.
        ShadowViewRootImpl window = Shadow.extract(activity.getWindow().getDecorView().getViewRootImpl());
        window.callWindowFocusChanged(false);
        Screen.run(100);
        // Focus loss, pause and stop, then restart, start, resume and focus regain follow the
        // order Android uses when another app covers this one and then returns.
        app.pause().stop();
        app.restart().start().resume();
        window.callWindowFocusChanged(true);
        Screen.run(100);
        assertNull(activity.mediaPlayerView);
        assertNull(activity.findViewById(R.id.surface_view));
    }
}
