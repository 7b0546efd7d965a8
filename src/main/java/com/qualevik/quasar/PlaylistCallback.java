/*
 * Forwards EPG callbacks as playback requests. Both methods close the overlay and post handler
 * message 1 with a map keyed PATH, TITLE and THUMNAIL.
 */
package com.qualevik.quasar;

import android.os.Message;

import com.qualevik.quasar.epg.EpgInfoListener;

import java.util.HashMap;
import java.util.Map;

final class PlaylistCallback implements EpgInfoListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new playlist callback.
     *
     * @param activity the enclosing activity
     */
    PlaylistCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEpgInfo(String channelId, String epgProgram) {

        activity.closeOverlay();

        Map<String, String> params = new HashMap<String, String>();
        // The channel id goes under PATH and the program text under TITLE. THUMNAIL is always null
        // here.
        params.put("PATH", channelId);
        params.put("TITLE", epgProgram);
        params.put("THUMNAIL", null);

        Message msg = activity.handler.obtainMessage(1, params);
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onEpgDetail(String channelId, String epgProgramId) {

        activity.closeOverlay();

        Map<String, String> params = new HashMap<String, String>();
        // Differs from onEpgInfo only in putting the program id, not the program, under TITLE.
        params.put("PATH", channelId);
        params.put("TITLE", epgProgramId);
        params.put("THUMNAIL", null);

        Message msg = activity.handler.obtainMessage(1, params);
        activity.handler.sendMessage(msg);
    }
}
