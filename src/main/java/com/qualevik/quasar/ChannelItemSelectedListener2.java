/*
 * Debounces genre selection in the launcher's category list. While the category layout is visible,
 * moving the selection records the row and posts message 4 to the launcher's handler 250 ms later,
 * carrying the row position and a numeric genre code. Pending messages 4 and 5 are removed first,
 * so only the last selection made within the delay reaches the handler.
 */
package com.qualevik.quasar;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class ChannelItemSelectedListener2 implements AdapterView.OnItemSelectedListener {
    final VodPlayerLauncher owner;

    ChannelItemSelectedListener2(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (owner.categoryLayout.getVisibility() == View.VISIBLE) {
            if (position < owner.iptvGenres.size()) {
                // A null row view is skipped because its top offset is needed below.
                if (v != null) {
                    owner.iptvGenrePos = position;
                    owner.genreRowTop = v.getTop();
                    owner.handler.removeMessages(4);
                    owner.handler.removeMessages(5);
                    int pos = 0;
                    // The genre id maps to arg2: "*" gives -1, "dafav" gives -2, and any other id
                    // is parsed as an integer, e.g. "12" gives 12. A non-numeric id throws
                    // NumberFormatException.
                    if (((StreamFolder)owner.iptvGenres.get(position)).id.equals("*")) {
                        pos = -1;
                    } else if (((StreamFolder)owner.iptvGenres.get(position)).id.equals("dafav")) {
                        pos = -2;
                    } else {
                        pos = Integer.parseInt(((StreamFolder)owner.iptvGenres.get(position)).id);
                    }
                    Message msg = owner.handler.obtainMessage(4, position, pos);
                    owner.handler.sendMessageDelayed(msg, 250);
                }
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView arg0) {
    }
}
