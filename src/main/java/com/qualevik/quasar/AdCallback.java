/*
 * Turns loader events into work queued on the activity's handler. Start and finish events schedule
 * handler messages 15 and 14, and only while PlaybackState reports RESUME or START. Item and error
 * events close the overlay and post message 1 carrying a map keyed PATH, TITLE and THUMNAIL.
 * Cancel only closes the overlay. The handler, lastCheckTime, refreshIntervalSec and fullAdDelay
 * all live on the shared MainActivity.
 */
package com.qualevik.quasar;

import android.os.Message;
import android.util.Log;

import com.qualevik.quasar.data.PlaybackState;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class AdCallback implements LoadCallback {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new ad callback.
     *
     * @param activity the enclosing activity
     */
    AdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStarted() {

        if (MainActivity.debug) {
            Log.d("Quasar MainActivity", "Show_FullAd_Time ");
        }

        if (PlaybackState.getState() == LifecycleEvent.RESUME ||
                PlaybackState.getState() == LifecycleEvent.START) {

            // Throttles in whole seconds since lastCheckTime: with lastCheckTime 1000, a current
            // time of 1030 and refreshIntervalSec 60, 30 < 60, so nothing is scheduled.
            if ((new Date().getTime() / 1000L - activity.lastCheckTime) >= activity.refreshIntervalSec) {

                // Clearing queued 15 and 14 first leaves at most one pending 15 from this path and
                // cancels any pending 14.
                activity.handler.removeMessages(15);
                activity.handler.removeMessages(14);

                activity.handler.sendEmptyMessageDelayed(15, activity.fullAdDelay);

                // The stamp is taken only after scheduling, so calls skipped by the throttle do
                // not move the window forward.
                activity.lastCheckTime = new Date().getTime() / 1000L;
            }
        }
    }

    @Override
    public final void onLoadItem(String videoPath, String videoTitle) {

        activity.closeOverlay();

        Map<String, String> params = new HashMap<String, String>();
        params.put("PATH", videoPath);
        params.put("TITLE", videoTitle);
        params.put("THUMNAIL", null);

        Message msg = activity.handler.obtainMessage(1, params);
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onLoadFinished() {

        if (PlaybackState.getState() == LifecycleEvent.RESUME ||
                PlaybackState.getState() == LifecycleEvent.START) {

            activity.handler.removeMessages(15);
            activity.handler.removeMessages(14);

            activity.handler.sendEmptyMessageDelayed(14, 0L);
        }
    }

    @Override
    public final void onLoadError(String errorCode, String instructions) {

        activity.closeOverlay();

        Map<String, String> params = new HashMap<String, String>();
        // The error code and instructions travel in the PATH and TITLE slots of the same message 1
        // that carries items.
        params.put("PATH", errorCode);
        params.put("TITLE", instructions);
        params.put("THUMNAIL", null);

        Message msg = activity.handler.obtainMessage(1, params);
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onCancel() {

        activity.closeOverlay();
    }
}
