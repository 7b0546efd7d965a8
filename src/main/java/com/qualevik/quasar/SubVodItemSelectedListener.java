/*
 * Debounces highlight changes in the VOD genre list. Each accepted selection records vodGenreIndex
 * and the row top as catIndex, cancels pending genre loads of both kinds, and posts code 5 with
 * the position and encoded genre id 250 ms later, so only the genre finally left selected is
 * loaded.
 */
package com.qualevik.quasar;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class SubVodItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SubtitleVodPlayerLauncher owner;

    SubVodItemSelectedListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // Acts only while the category panel is visible and the position lies inside vodGenreList.
        if (this.owner.catLayout.getVisibility() == 0 && i < this.owner.vodGenreList.size()) {
            this.owner.vodGenreIndex = i;
            this.owner.catIndex = view.getTop();
            // Clearing codes 4 and 5 cancels a pending load from either genre list, leaving just
            // this selection queued.
            this.owner.messageHandler.removeMessages(4);
            this.owner.messageHandler.removeMessages(5);
            // "*" stands for all genres and is sent as -1
            int parseInt = this.owner.vodGenreList.get(i).id.equals("*") ? -1 : Integer.parseInt(this.owner.vodGenreList.get(i).id);
            Message obtainMessage = this.owner.messageHandler.obtainMessage(5, i, parseInt);
            this.owner.messageHandler.sendMessageDelayed(obtainMessage, 250);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
