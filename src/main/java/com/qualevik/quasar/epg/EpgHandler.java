/*
 * Handles the EPG refresh message (what 0): it rebuilds the visible timeline and puts focus back
 * on the cell the selected row last had. Other message codes are ignored. The focus, click and key
 * listeners cancel this message with removeMessages(0) when the user acts.
 */
package com.qualevik.quasar.epg;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.Calendar;

final class EpgHandler extends Handler {

    private static final String TAG = "EPGView";

    final EpgView epg;

    EpgHandler(EpgView view) {
        this.epg = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

            case 0: {
                int viewid = 0;

                long curtime = Calendar.getInstance().getTimeInMillis();
                Log.i(TAG, "mfocusedPosition:" + epg.selectedRow);

                // With no rows there is nothing to rebuild or focus.
                if (epg.rows != null && epg.rows.size() != 0) {
                    // The id is saved before the rebuild and looked up again afterwards.
                    viewid = epg.rows.get(epg.selectedRow).focusedId;

                    Log.i(TAG, "id:" + String.valueOf(viewid) + " mstartsvcIndex : " + String.valueOf(epg.startIndex));

                    Log.i(TAG, "diff:" + String.valueOf(Math.abs(curtime - epg.currentTime)) + "/" + String.valueOf(1800000) + "/" + String
                            .valueOf(604800000));

                    // The view's time is kept only when it is between 30 minutes (1,800,000 ms)
                    // and 7 days (604,800,000 ms) from now. Otherwise the timeline is rebuilt
                    // around now. A time 2 hours ahead is kept; one 10 minutes ahead snaps to now.
                    if (Math.abs(curtime - epg.currentTime) > 1800000 && Math.abs(curtime - epg.currentTime) < 604800000) {
                        epg.buildTimeline(epg.startIndex, epg.subLayout, epg.currentTime);
                    } else {
                        epg.buildTimeline(epg.startIndex, epg.subLayout, curtime);
                    }

                    Log.i(TAG, "mfocusedPosition:" + epg.selectedRow);
                    Log.i(TAG, "focusedid:" + epg.rows.get(epg.selectedRow).focusedId);

                    View tempview = epg.menuView.findViewById(viewid);
                    // If the saved cell is gone, focus falls back to the row's first item; if that
                    // is also missing, nothing is focused.
                    if (tempview == null) {
                        Log.i(TAG, "findViewById View is Null id :" + String.valueOf(viewid));
                        viewid = epg.rows.get(epg.selectedRow).items.get(0).id;
                        tempview = epg.menuView.findViewById(viewid);
                        if (tempview == null) {
                            Log.i(TAG, "findViewById View is Null id :" + String.valueOf(viewid));
                        } else {
                            EpgView.focusView(epg, tempview);
                        }
                    } else {
                        EpgView.focusView(epg, tempview);
                    }
                }
            }
                break;
        }
    }
}
