/*
 * Bridges player listener events to the activity. Select events close the overlay and post message
 * 1 with a PATH/TITLE/THUMNAIL map. Finish replaces pending messages 15 and 14 with an immediate
 * 14. Fail schedules 15 after fullAdDelay, at most once per refreshIntervalSec seconds. Both timer
 * paths act only while PlaybackState reports RESUME or START.
 */
package com.qualevik.quasar;

import android.os.Message;

import com.qualevik.quasar.data.PlaybackState;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class AdPlaybackCallback implements PlayerListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new ad playback callback.
     *
     * @param activity the enclosing activity
     */
    AdPlaybackCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {

        activity.closeOverlay();
    }

    @Override
    public final void onSelect(String videoPath, String videoTitle) {

        activity.closeOverlay();

        Map<String, String> params = new HashMap<String, String>();
        params.put("PATH", videoPath);
        params.put("TITLE", videoTitle);
        // onSelect sends no thumbnail, so it differs from onSelectWithGenre only by the null
        // THUMNAIL value.
        params.put("THUMNAIL", null);

        Message msg = activity.handler.obtainMessage(1, params);
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onSelectWithGenre(String videoPath, String videoTitle, String thumbnailPath) {

        activity.closeOverlay();

        Map<String, String> params = new HashMap<String, String>();
        params.put("PATH", videoPath);
        params.put("TITLE", videoTitle);
        params.put("THUMNAIL", thumbnailPath);

        Message msg = activity.handler.obtainMessage(1, params);
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onFinish() {

        if (PlaybackState.getState() == LifecycleEvent.RESUME ||
                PlaybackState.getState() == LifecycleEvent.START) {

            // Removing both 15 and 14 before posting 14 with zero delay drops any delayed 15 still
            // waiting, so a finish overrides a pending failure timer.
            activity.handler.removeMessages(15);
            activity.handler.removeMessages(14);

            activity.handler.sendEmptyMessageDelayed(14, 0L);
        }
    }

    @Override
    public final void onFail() {

        if (PlaybackState.getState() == LifecycleEvent.RESUME || PlaybackState.getState() == LifecycleEvent.START) {

            // The throttle is checked in whole seconds, so a second failure within
            // refreshIntervalSec seconds of the last scheduled one sends nothing.
            if ((new Date().getTime() / 1000L - activity.lastCheckTime) >= activity.refreshIntervalSec) {

                activity.handler.removeMessages(15);
                activity.handler.removeMessages(14);

                activity.handler.sendEmptyMessageDelayed(15, activity.fullAdDelay);

                activity.lastCheckTime = new Date().getTime() / 1000L;
            }
        }
    }
}
