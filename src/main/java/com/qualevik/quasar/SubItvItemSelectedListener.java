/*
 * Debounces highlight changes in the IPTV genre list. Each accepted selection records the genre
 * index and row top, cancels pending genre loads of both kinds (codes 4 and 5), and posts code 4
 * with the position and encoded genre id 250 ms later, so scrolling through genres loads only the
 * one finally left selected.
 */
package com.qualevik.quasar;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class SubItvItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SubtitleVodPlayerLauncher owner;

    SubItvItemSelectedListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // Acts only while the category panel is visible and the position lies inside genreList.
        if (this.owner.catLayout.getVisibility() == 0 && i < this.owner.genreList.size()) {
            this.owner.iptvGenreIndex = i;
            this.owner.topIndex = view.getTop();
            // Removing both codes drops a queued load from either genre list, so only this
            // selection's message remains.
            this.owner.messageHandler.removeMessages(4);
            this.owner.messageHandler.removeMessages(5);
            // "*" stands for all genres and is sent as -1
            int parseInt = this.owner.genreList.get(i).id.equals("*") ? -1 : Integer.parseInt(this.owner.genreList.get(i).id);
            Message obtainMessage = this.owner.messageHandler.obtainMessage(4, i, parseInt);
            this.owner.messageHandler.sendMessageDelayed(obtainMessage, 250);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
