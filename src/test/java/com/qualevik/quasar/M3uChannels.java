package com.qualevik.quasar;

import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ListView;

import com.qualevik.quasar.data.ContentLoader;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Test helper: MainActivity with three M3U channels loaded from LocalServer, played as a click in the M3U panel plays them. */
final class M3uChannels {
    static final String[] NAMES = {"Alpha TV", "Beta TV", "Gamma TV"};

    private M3uChannels() {
    }

    /** Starts MainActivity and loads the playlist through the app's PlaylistLoader; returns once the app shows the M3U panel. */
    static MainActivity start(LocalServer host) throws Exception {
        Screen.sdcard();
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (String name : NAMES) {
            String url = host.url("/" + name.charAt(0) + ".ts");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(-1, 0));
            m3u.append("#EXTINF:-1 group-title=\"News\",").append(name).append('\n').append(url).append('\n');
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // the app's static state outlives an activity within the test JVM: start as a new process does, with nothing played
        ChannelRegistry.getStates().get(0).state = 0;
        ChannelRegistry.getStates().get(0).serviceType = ContentType.NONE;
        ContentLoader.reload(ContentType.ALL);
        // the start-up chain opens the loading window first and loads the lists behind it; the load's end closes it
        for (int i = 0; i < 100 && activity.loadingDialog == null; i++) {
            Screen.run(100);
        }
        MainActivity.playlistLoader.startLoad(host.serve("/tv.m3u", m3u.toString().getBytes("UTF-8")), false);
        // once the window closes the app opens the M3U panel
        for (int i = 0; i < 300 && activity.iptvLauncher == null; i++) {
            Screen.run(100);
        }
        return activity;
    }

    /** Plays the channel at position by clicks in the M3U panel (opened as ENTER opens it while M3U plays); returns its prepared player. */
    static MediaPlayer play(MainActivity activity, int position) {
        if (activity.iptvLauncher == null) {
            activity.showIptvM3uMenu();
        }
        ListView channels = activity.iptvLauncher.itemListView;
        View row = channels.getAdapter().getView(position, null, channels);
        // a click on another row moves to it, the next one plays it, and a click on the playing channel closes the panel
        for (int i = 0; i < 4 && activity.iptvLauncher != null; i++) {
            channels.performItemClick(row, position, position);
            Screen.run(100);
        }
        Screen.run(200);
        return player(activity);
    }

    /** Android creates the surface of the player's view once it is on screen; returns the view's prepared player. */
    static MediaPlayer player(MainActivity activity) {
        DefultVideoView view = (DefultVideoView) activity.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Screen.run(200);
        return view.getMediaPlayer();
    }

    static String source(MediaPlayer player) {
        return ((ShadowMediaPlayer) Shadow.extract(player)).getSourceUri().toString();
    }

    /** A media framework whose streams carry one video and two audio tracks (English, French); it keeps the last track selected. */
    @Implements(MediaPlayer.class)
    public static class TwoAudioTracks extends ShadowMediaPlayer {
        static int selected = -1;

        @Implementation
        protected MediaPlayer.TrackInfo[] getTrackInfo() {
            return new MediaPlayer.TrackInfo[] {track(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO, "und"),
                    track(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, "eng"), track(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, "fra")};
        }

        @Implementation
        protected void selectTrack(int index) {
            selected = index;
        }

        private static MediaPlayer.TrackInfo track(int type, String language) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_LANGUAGE, language);
            return ReflectionHelpers.callConstructor(MediaPlayer.TrackInfo.class,
                    ClassParameter.from(int.class, type), ClassParameter.from(MediaFormat.class, format));
        }
    }
}
