/*
 * Selection listener for the channel item list that debounces highlight changes: each accepted
 * selection cancels any pending message 2 and posts a new one 250 ms later carrying the position
 * and the numeric item id, so fast scrolling leaves only the last highlighted item's message
 * queued.
 */
package com.qualevik.quasar;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class EpisodeItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SubtitleVodPlayerLauncher owner;

    EpisodeItemSelectedListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // Acts only while the item panel is visible (0 is View.VISIBLE), the list view has focus
        // and the entry is not the "*" placeholder, whose id could not be parsed as a number
        // below.
        if (this.owner.itemLayout.getVisibility() == 0 && i < this.owner.itemList.size() && !this.owner.itemList.get(i).id.equals("*") && this.owner.itemListView.hasFocus()) {
            this.owner.messageHandler.removeMessages(2);
            Message obtainMessage = this.owner.messageHandler.obtainMessage(2, i, Integer.parseInt(this.owner.itemList.get(i).id));
            this.owner.messageHandler.sendMessageDelayed(obtainMessage, 250);
            this.owner.itemIndex = i;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
