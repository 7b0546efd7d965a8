/*
 * Turns a click on the top menu list into the matching category column. It stores the clicked row
 * as currentLevel so that TopItemSelectListener can skip a row that is already open.
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

/**
 * Top list click: rows 0 to 2 open SERVER, IPTV genres and VOD genres with their columns shown.
 */
final class TopItemClickListener implements AdapterView.OnItemClickListener {
    final SubtitleVodPlayerLauncher owner;

    TopItemClickListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // currentLevel is updated even for rows past 2, which open nothing.
        this.owner.currentLevel = i;
        switch (i) {
            case 0:
                this.owner.showCategoryFocused(ContentType.SUBSERVER, "0");
                break;
            case 1:
                this.owner.showCategoryFocused(ContentType.SUBITVGENRES, "0");
                break;
            case 2:
                this.owner.showCategoryFocused(ContentType.SUBVODGENRES, "0");
                break;
            default:
                break;
        }
    }
}
