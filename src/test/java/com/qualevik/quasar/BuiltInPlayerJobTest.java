package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** A stream played by MainActivity's message 1 in the built-in player (engine INTER_EXTERNAL, the default). */
@RunWith(RobolectricTestRunner.class)
public class BuiltInPlayerJobTest {

    static final String URL = "http://127.0.0.1:1/stream.ts";

    /** MainActivity as Android starts it, with the stream URL known to the (shadow) media framework. */
    static ActivityController<MainActivity> start(MediaInfo stream) {
        Screen.sdcard();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.get(), Uri.parse(URL)), stream);
        return app;
    }

    /** What a launcher does to play a channel: slot 0 records it, then message 1 carries its URL. */
    static void play(MainActivity activity, ContentType type, String url) {
        ChannelInfo slot = ChannelRegistry.getStates().get(0);
        slot.serviceType = type;
        slot.url = url;
        slot.state = 1;
        Map<String, String> data = new HashMap<>();
        data.put("PATH", url);
        activity.handler.obtainMessage(1, data).sendToTarget();
        Screen.run(100);
    }

    /** Android creates the surface of the player's view once it is on screen; returns the view's player. */
    static MediaPlayer surfaceCreated(DefultVideoView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Screen.run(300);
        return view.getMediaPlayer();
    }

    static MediaPlayer shownPlayer(MainActivity activity) {
        return surfaceCreated((DefultVideoView) activity.findViewById(R.id.surface_view));
    }

    @Test
    public void playsAStreamAndResumesItAfterPause() {
        ActivityController<MainActivity> app = start(new MediaInfo(600000, 100));
        MainActivity activity = app.get();
        play(activity, ContentType.VOD, URL);
        MediaPlayer player = shownPlayer(activity);
        assertEquals(URL, shadowOf(player).getSourceUri().toString());
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertTrue(activity.mediaController.isReady());
        assertEquals(600000, ChannelRegistry.getStates().get(0).duration);

        Screen.run(30000);
        app.pause();
        assertEquals(State.END, shadowOf(player).getState());
        app.resume();
        MediaPlayer resumed = shownPlayer(activity);
        assertNotSame(player, resumed);
        assertEquals(State.STARTED, shadowOf(resumed).getState());
        // it goes on 10 s before where it stopped
        int at = resumed.getCurrentPosition();
        assertTrue("resumed at " + at, at >= 20000 && at < 21000);
    }

    @Test
    public void aLiveStreamThatEndsIsOpenedAgain() {
        // a live stream has no duration; the shadow framework ends it as soon as it starts
        MainActivity activity = start(new MediaInfo(0, 100)).get();
        List<MediaPlayer> opened = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> opened.add(player));
        play(activity, ContentType.ITV, URL);
        shownPlayer(activity);
        assertTrue(opened.size() > 1);
        for (MediaPlayer player : opened) {
            assertEquals(URL, shadowOf(player).getSourceUri().toString());
        }
    }

    @Test
    public void anErrorFallsBackToMxThenVlcThenThePopup() {
        // a stream that never gets ready, so the error comes while it is prepared
        MainActivity activity = start(new MediaInfo(600000, -1)).get();

        // a network error is only reported
        play(activity, ContentType.ITV, URL);
        shadowOf(shownPlayer(activity)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        Screen.run(100);
        assertTrue(Screen.text(activity).contains("File or Network Error!"));

        // no external player installed: the popup offers to install one, which opens its store page
        play(activity, ContentType.ITV, URL);
        shadowOf(shownPlayer(activity)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        Screen.run(100);
        assertTrue(Screen.text(activity), Screen.text(activity).contains("Install MX Player"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.vlcplayer) != null) {
                shown.findViewById(R.id.vlcplayer).performClick();
            }
        }
        assertEquals("market://details?id=org.videolan.vlc", shadowOf(activity).getNextStartedActivity().getData().toString());

        // VLC installed: VLC gets the stream; MX installed as well: MX gets it
        for (String app : new String[] {"org.videolan.vlc", "com.mxtech.videoplayer.ad"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(activity.getPackageManager()).installPackage(info);
            play(activity, ContentType.ITV, URL);
            shadowOf(shownPlayer(activity)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
            Screen.run(100);
            Intent external = shadowOf(activity).getNextStartedActivity();
            assertEquals(app, external.getPackage());
            assertEquals(URL, external.getData().toString());
        }
    }
}
