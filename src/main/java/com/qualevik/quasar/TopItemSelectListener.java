package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

/**
 * Top list selection: while the top column is shown, a new row opens its column as a click does.
 */
final class TopItemSelectListener implements AdapterView.OnItemSelectedListener {
    final SubtitleVodPlayerLauncher owner;
    private final TopItemClickListener click;

    TopItemSelectListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
        this.click = new TopItemClickListener(subtitleVodPlayerLauncher);
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        if (this.owner.topLayout.getVisibility() == View.VISIBLE && this.owner.currentLevel != i) {
            click.onItemClick(adapterView, view, i, j);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
