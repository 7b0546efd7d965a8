/*
 * Maps playback callbacks onto the activity handler. onDone and onRefresh touch the handler only
 * while PlaybackState is RESUME or START. onDone posts message 14 at once, and onRefresh posts 15
 * after fullAdDelay once refreshIntervalSec seconds have passed since lastCheckTime. onResult and
 * onError close the overlay and post message 1 with a PATH/TITLE/THUMNAIL map, and onCancel only
 * closes the overlay.
 */
package com.qualevik.quasar;

import android.os.Message;

import com.qualevik.quasar.data.PlaybackState;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class AdTimerCallback implements PlaybackCallbacks {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new ad timer callback.
     *
     * @param activity the enclosing activity
     */
    AdTimerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        if (PlaybackState.getState() == LifecycleEvent.RESUME ||
                PlaybackState.getState() == LifecycleEvent.START) {

            activity.handler.removeMessages(15);
            activity.handler.removeMessages(14);

            activity.handler.sendEmptyMessageDelayed(14, 0L);
        }
    }

    @Override
    public final void onResult(String thumbnailPath, String validityTime) {

        activity.closeOverlay();

        Map<String, String> params = new HashMap<String, String>();
        // The thumbnail path goes under PATH and the validity time under TITLE, with THUMNAIL left
        // null.
        params.put("PATH", thumbnailPath);
        params.put("TITLE", validityTime);
        params.put("THUMNAIL", null);

        Message msg = activity.handler.obtainMessage(1, params);
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onCancel() {

        activity.closeOverlay();
    }

    @Override
    public final void onError(String errorCode, String errorMessage) {

        activity.closeOverlay();

        Map<String, String> params = new HashMap<String, String>();
        params.put("PATH", errorCode);
        params.put("TITLE", errorMessage);
        params.put("THUMNAIL", null);

        Message msg = activity.handler.obtainMessage(1, params);
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onRefresh() {
        if (PlaybackState.getState() == LifecycleEvent.RESUME || PlaybackState.getState() == LifecycleEvent.START) {

            // Example: lastCheckTime 500, now 620 and refreshIntervalSec 120 give 120 >= 120, so
            // message 15 is scheduled and lastCheckTime becomes 620.
            if ((new Date().getTime() / 1000L - activity.lastCheckTime) >= activity.refreshIntervalSec) {

                activity.handler.removeMessages(15);
                activity.handler.removeMessages(14);

                activity.handler.sendEmptyMessageDelayed(15, activity.fullAdDelay);

                activity.lastCheckTime = new Date().getTime() / 1000L;
            }
        }
    }
}
