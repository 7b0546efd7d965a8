/*
 * Turns a selection move in VodPlayerLauncher's channel list into a delayed handler message, and
 * records the selected row and channel id on the launcher.
 */
package com.qualevik.quasar;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class ChannelSelectedListener implements AdapterView.OnItemSelectedListener {
    final VodPlayerLauncher owner;

    ChannelSelectedListener(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * Posts message 2 for the selected channel after 250 ms, only while the item panel is visible
     * and the list has focus.
     */
    @Override
    public final void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (owner.itemLayout.getVisibility() == View.VISIBLE && position < owner.channels.size() && owner.itemListView.hasFocus()) {
            String channelId = ((Channel)owner.channels.get(position)).id;
            // Removing the pending message 2 first makes the 250 ms delay a debounce, so scrolling
            // quickly acts only on the row where the selection stops.
            owner.handler.removeMessages(2);
            // arg1 carries the row and arg2 the channel id as an int; an id that is not decimal
            // text throws NumberFormatException here.
            Message msg = owner.handler.obtainMessage(2, position, Integer.parseInt(channelId));
            owner.handler.sendMessageDelayed(msg, 250);
            owner.channelPos = position;
            owner.lastChannelId = channelId;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView arg0) {
    }
}
