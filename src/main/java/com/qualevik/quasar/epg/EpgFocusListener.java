/*
 * Keeps an EpgView's selection state and info panel in step with focus on its programme cells.
 * Focus changes on views whose id matches no item in any row are ignored. When a cell gains focus,
 * it takes the view's key listener and its row becomes selectedRow, with focusedId and
 * focusedIndex recorded. The listener then receives the channel name, the programme description,
 * an HH:mm time range and whether the item's endTime is set. Losing focus drops the key listener
 * and restores the cell's colour. EpgKeyListener and EpgHandler later read the recorded row and
 * item to move or restore focus.
 */
package com.qualevik.quasar.epg;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

final class EpgFocusListener implements View.OnFocusChangeListener {

    private static final String TAG = "EPGView";

    final EpgView epg;

    EpgFocusListener(EpgView view) {
        this.epg = view;
    }

    @Override
    public final void onFocusChange(final View v, boolean hasFocus) {

        boolean exist = false;

        Log.i(TAG, "mfocusListener== v.getId:" + v.getId() + " hasFocus:" + hasFocus);

        // Focus has moved, so any pending timeline refresh (message 0) is dropped.
        epg.handler.removeMessages(0);
        // Membership check: a view id that matches no item in any row leaves all state untouched.
        for (int i = 0; i < epg.rows.size(); i++) {
            for (int j = 0; j < epg.rows.get(i).items.size(); j++) {
                if (epg.rows.get(i).items.get(j).id == v.getId())
                    exist = true;
            }
        }

        if (exist) {

            String str1 = "";
            String str2 = "";
            if (hasFocus) {
                v.setSelected(true);
                // Only the focused cell carries the key listener, so arrow keys are handled
                // relative to it.
                v.setOnKeyListener(epg.keyListener);
                epg.selectedId = v.getId();
            } else {
                v.setSelected(false);
                v.setOnKeyListener(null);
            }

            // Integer division drops the last three digits: id 3005 gives titileId 3, and
            // onScrollTo receives 3000.
            int titileId = v.getId() / 1000;

            Log.i(TAG, "Item mfocusedItemId : " + String.valueOf(epg.selectedId) + " titileId : " + String.valueOf(titileId) + " hasFocus : "
                    + String.valueOf(hasFocus));
            // Each change first reports the group with the normal text colour; a gain then reports
            // it again with -1.
            if (epg.listener != null)
                epg.listener.onScrollTo(titileId * 1000, epg.textColor);

            if (hasFocus) {
                if (epg.listener != null)
                    epg.listener.onScrollTo(titileId * 1000, -1);
            }
            // Every item whose id matches is updated, not just the first, and that row's selected
            // flag follows hasFocus.
            for (int i = 0; i < epg.rows.size(); i++) {
                for (int j = 0; j < epg.rows.get(i).items.size(); j++) {
                    if (epg.rows.get(i).items.get(j).id == v.getId()) {
                        // Items with a reservation (endTime not -1) get their own colour; a
                        // focused item is then set to 0xccffffff.
                        if (epg.rows.get(i).items.get(j).endTime != -1) {
                            ((TextView) v).setTextColor(0xccecbddf);
                        } else {
                            ((TextView) v).setTextColor(epg.textColor);
                        }
                        epg.rows.get(i).selected = hasFocus;
                        if (hasFocus) {

                            // Title, description and time range are cleared here before being
                            // filled in below.
                            if (epg.listener != null)
                                epg.listener.onTitleChanged(str1);
                            if (epg.listener != null)
                                epg.listener.onDescriptionChanged(str1, str2);
                            if (epg.listener != null)
                                epg.listener.onTimeRangeChanged(str1);

                            ((TextView) v).setTextColor(0xccffffff);
                            // selectedRow is page-relative; onPositionChanged receives it, not the
                            // channel index.
                            epg.selectedRow = i;
                            if (epg.listener != null) {
                                epg.listener.onPositionChanged(epg.selectedRow);
                            }
                            // Remembered per row so vertical moves and the handler's refresh can
                            // find this cell again.
                            epg.rows.get(i).focusedId = v.getId();
                            epg.rows.get(i).focusedIndex = j;


                            if (epg.listener != null) {
                                // The title reported is the row's name, replacing the empty title
                                // sent above.
                                String name = epg.rows.get(i).name;
                                String programTitle = epg.rows.get(i).items.get(j).holder.schedule.title;
                                epg.listener.onTitleChanged(name);
                            }

                            // kind 0 means no programme info, so the panel gets blank strings.
                            if (epg.rows.get(i).items.get(j).kind != 0) {
                                if (epg.listener != null)
                                    epg.listener.onDescriptionChanged(
                                            epg.rows.get(i).items.get(j).holder.schedule.title,
                                            epg.rows.get(i).items.get(j).holder.schedule.description);

                                String starttime = "";
                                String endtime = "";
                                SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                                // Schedule times are strings of Unix seconds, multiplied by 1000
                                // for Date. Long.parseLong throws NumberFormatException if one is
                                // not numeric. Formatting uses the default time zone, giving text
                                // such as "20:00 ~ 21:30".
                                long unixstarttime = Long.parseLong(epg.rows.get(i).items.get(j).holder.schedule.startTime);
                                long unixendtime = Long.parseLong(epg.rows.get(i).items.get(j).holder.schedule.endTime);
                                Date d1 = new Date(unixstarttime * 1000L);
                                Date d2 = new Date(unixendtime * 1000L);
                                starttime = df.format(d1);
                                endtime = df.format(d2);

                                if (epg.listener != null)
                                    epg.listener.onTimeRangeChanged(starttime + " ~ " + endtime);
                            } else {
                                if (epg.listener != null)
                                    epg.listener.onDescriptionChanged(" ", " ");
                                if (epg.listener != null)
                                    epg.listener.onTimeRangeChanged(" ");
                            }
                            // onFocusStateChanged receives true only for items whose endTime is
                            // not -1.
                            if (epg.rows.get(i).items.get(j).endTime != -1) {
                                if (epg.listener != null)
                                    epg.listener.onFocusStateChanged(true);
                            } else {
                                if (epg.listener != null)
                                    epg.listener.onFocusStateChanged(false);
                            }
                            Log.i(TAG, "mfocusedPosition:" + epg.selectedRow);
                            Log.i(TAG, "msubEPGStatus.get(i).focusedindex:" + epg.rows.get(i).focusedIndex);
                        }
                    }
                }
            }
        }
    }
}
