/*
 * Debounces selection in the VOD genre list. Each move cancels any pending genre load (4 and 5)
 * and posts message 5, and UiHandler loads the genre only if it is still the selected one.
 */
package com.qualevik.quasar;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class VodGenreSelectedListener2 implements AdapterView.OnItemSelectedListener {
    final VodPlayerLauncher owner;

    VodGenreSelectedListener2(VodPlayerLauncher vodPlayerLauncher) {
        owner = vodPlayerLauncher;
    }

    /**
     * Posts message 5 for the selected VOD genre after 250 ms; "*" is sent as -1.
     */
    @Override
    public final void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (owner.categoryLayout.getVisibility() == View.VISIBLE && position < owner.vodGenres.size() && v != null) {
            owner.vodGenrePos = position;
            owner.genreRowTop = v.getTop();
            owner.handler.removeMessages(4);
            owner.handler.removeMessages(5);
            String genre = ((StreamFolder)owner.vodGenres.get(position)).id;
            // Message arg2 is an int, so the id is sent as a number and UiHandler.genreId converts
            // it back. For example, "17" is sent as 17 and "*" as -1.
            int pos = genre.equals("*") ? -1 : Integer.parseInt(genre);
            Message msg = owner.handler.obtainMessage(5, position, pos);
            owner.handler.sendMessageDelayed(msg, 250);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView arg0) {
    }
}
