/*
 * Click listener for the recent-items list. It records the clicked position as the owner's scroll
 * position and opens that item through MainMenuView.openRecentItem with ContentType.RECENT.
 */
package com.qualevik.quasar;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

// presentation list item click listener
final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final MainMenuView owner;

    ListItemClickListener(MainMenuView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        Log.i("RecentMain", "== mTvItemListClickListener : " + position);
		// Stored first, so the owner's scroll position is already set when openRecentItem runs.
		owner.scrollPosition = position;
		MainMenuView.openRecentItem(owner, ContentType.RECENT, position);
    }
}
