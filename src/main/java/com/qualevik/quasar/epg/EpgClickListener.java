/*
 * Handles clicks on EPG programme cells. A click on a cell other than the one the current row has
 * recorded as focused only moves focus there. A click on the already-focused cell opens that row's
 * channel.
 */
package com.qualevik.quasar.epg;

import android.util.Log;
import android.view.View;

import com.qualevik.quasar.AppStrings;
import com.qualevik.quasar.ContentType;

import java.util.Calendar;

final class EpgClickListener implements View.OnClickListener {

    private static final String TAG = "EPGView";

    final EpgView epg;

    EpgClickListener(EpgView view) {
        this.epg = view;
    }

    @Override
    public final void onClick(View v) {
        Log.i(TAG, "mclickListener v.getId():" + v.getId() + " v.hasFocus():" + v.hasFocus());
        // Cancels pending message 0, which EpgHandler handles by rebuilding the timeline and
        // refocusing a cell.
        epg.handler.removeMessages(0);

        int clickedId = v.getId();
        int tempid = epg.rows.get(epg.selectedRow).focusedId;
        Log.i(TAG, "Item clickedId : " + String.valueOf(clickedId) + " focusedid : " + String.valueOf(tempid));

        if (clickedId != tempid) {
            Log.i(TAG, "Item ID Not Match" + clickedId + "/" + tempid);
            EpgView.focusView(epg, v);
        } else {
            Log.i(TAG, "mclickListener unixTime:" + (Calendar.getInstance().getTimeInMillis() / 1000));
            int focusedindex = epg.rows.get(epg.selectedRow).focusedIndex;
            epg.selectedId = clickedId;
            // Rows are page-relative, so the channel index adds the page start: startIndex 10 and
            // selectedRow 2 give channel 12.
            int ch = epg.selectedRow + epg.startIndex;
            Log.i(TAG, "=== mclickListener === ShowGroupList.size :" + epg.channels.size());
            ContentType type = epg.channels.get(ch).type;
            String uri = AppStrings.getChannels().get(0).genreId;
            final int focusedIndex = ch;
            EpgView.showChannel(epg, type, focusedIndex, uri);
        }
    }
}
