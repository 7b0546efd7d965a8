/*
 * Converts player controller calls into playback requests. stop only closes the overlay. Each play
 * overload closes the overlay and posts handler message 1 with a PATH/TITLE/THUMNAIL map.
 */
package com.qualevik.quasar;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

final class MediaItemCallback implements PlayerController2 {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new media item callback.
     *
     * @param activity the enclosing activity
     */
    MediaItemCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void stop() {

        activity.closeOverlay();
    }

    /**
     * Arguments arrive title first and path second, but they are stored by key, with the path
     * under PATH and the title under TITLE.
     */
    @Override
    public final void play(String videoTitle, String videoPath) {

        activity.closeOverlay();

        Map<String, String> params = new HashMap<String, String>();
        params.put("PATH", videoPath);
        params.put("TITLE", videoTitle);
        // The two-argument form sends a null THUMNAIL, while the three-argument form fills it from
        // thumbnailPath.
        params.put("THUMNAIL", null);

        Message msg = activity.handler.obtainMessage(1, params);
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void play(String videoTitle, String videoPath, String thumbnailPath) {

        activity.closeOverlay();

        Map<String, String> params = new HashMap<String, String>();
        params.put("PATH", videoPath);
        params.put("TITLE", videoTitle);
        params.put("THUMNAIL", thumbnailPath);

        Message msg = activity.handler.obtainMessage(1, params);
        activity.handler.sendMessage(msg);
    }
}
