/*
 * Delays the reaction to a VOD item selection while the item list is shown and focused, posting
 * message 3 with the position and numeric id to the owner's handler, and records both as the
 * current item.
 */
package com.qualevik.quasar;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class VodSelectedListener implements AdapterView.OnItemSelectedListener {
    final VodPlayerLauncher owner;

    VodSelectedListener(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View v, int position, long id) {
        // The size check keeps get() in range if the list shows more rows than vodItems holds.
        if (owner.itemLayout.getVisibility() == View.VISIBLE && position < owner.vodItems.size() && owner.itemListView.hasFocus()) {
            String vodId = ((VodItem)owner.vodItems.get(position)).id;
            // Only the last selection held for 250 ms leaves a message 3 queued.
            owner.handler.removeMessages(3);
            // The id must be numeric; otherwise parseInt throws NumberFormatException.
            Message msg = owner.handler.obtainMessage(3, position, Integer.parseInt(vodId));
            owner.handler.sendMessageDelayed(msg, 250);
            owner.vodPos = position;
            owner.lastVodId = vodId;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView arg0) {
    }
}
