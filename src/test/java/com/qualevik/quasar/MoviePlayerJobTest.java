/*
 * Checks that MovieActivity handles a video/mp4 VIEW intent. The test writes an empty video and a
 * two-cue .srt file under DIR, and registers media info with ShadowMediaPlayer so the player can
 * prepare. It resolves the intent through the package manager and launches the activity twice,
 * first with an empty text pool and then with "END". BuiltInPlayerJobTest.surfaceCreated hands
 * back the MediaPlayer, and Screen.run advances time across the cues. cleanUp deletes the files
 * and resets the static pool.
 */
package com.qualevik.quasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** The stand-alone movie player, which Android opens for a video, plays a local file with the subtitle file beside it. */
@RunWith(RobolectricTestRunner.class)
public class MoviePlayerJobTest {

    /**
     * A fixed folder holding only flat files, so cleanUp can delete each file and then the folder
     * itself.
     */
    static final File DIR = new File("/sdcard/MoviePlayerJobTest");

    @After
    public void cleanUp() {
        AppStrings.textBuffer = "";
        for (File file : DIR.listFiles()) {
            file.delete();
        }
        DIR.delete();
    }

    @Test
    public void playsALocalVideoWithItsSubtitlesOnlyBehindTheLicenceCheck() throws Exception {
        Screen.sdcard();
        DIR.mkdirs();
        File video = new File(DIR, "movie.mp4");
        // An empty file is enough, because ShadowMediaPlayer plays from the media info registered
        // for this path, not from the file's bytes.
        video.createNewFile();
        try (FileWriter srt = new FileWriter(new File(DIR, "movie.srt"))) {
            // Two cues: 1 s to 3 s and 4 s to 6 s.
            srt.write("1\n00:00:01,000 --> 00:00:03,000\nHello there\n\n2\n00:00:04,000 --> 00:00:06,000\nGood bye\n\n");
        }
        Context context = RuntimeEnvironment.getApplication();
        // MediaInfo takes a duration of 600000 ms and a preparation delay of 100 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(video.getPath())), new MediaInfo(600000, 100));
        // Android opens a video with the activity whose filter takes it
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video), "video/mp4");
        ResolveInfo resolved = context.getPackageManager().resolveActivity(intent, 0);
        assertEquals(MovieActivity.class.getName(), resolved.activityInfo.name);
        // Setting the resolved class makes the intent explicit for the activities built below.
        intent.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);

        // before the licence check has decoded the text pool the player closes at once
        ActivityController<MovieActivity> locked = Robolectric.buildActivity(MovieActivity.class, intent).setup();
        assertTrue(locked.get().isFinishing());

        // after it (the pool initFromParm decodes holds "END") the video plays
        AppStrings.textBuffer = "END";
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        assertFalse(movie.isFinishing());
        MediaPlayer player = BuiltInPlayerJobTest.surfaceCreated(movie.videoView);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // About 1700 ms in falls inside the first cue's 1000 to 3000 ms window.
        Screen.run(1700);
        assertTrue(Screen.text(movie), Screen.text(movie).contains("Hello there"));
        // About 4700 ms in falls inside the second cue and past the end of the first, so only
        // "Good bye" shows.
        Screen.run(3000);
        assertTrue(Screen.text(movie), Screen.text(movie).contains("Good bye"));
        assertFalse(Screen.text(movie).contains("Hello there"));
    }
}
