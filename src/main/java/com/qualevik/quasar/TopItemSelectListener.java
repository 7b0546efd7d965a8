package com.qualevik.quasar;

import android.view.View;
import android.widget.AdapterView;

/**
 * Top list selection: while the top column is shown, a new row opens its column as a click does.
 */
final class TopItemSelectListener implements AdapterView.OnItemSelectedListener {
    final SubtitleVodPlayerLauncher owner;

    TopItemSelectListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        if (this.owner.topLayout.getVisibility() == View.VISIBLE && this.owner.currentLevel != i) {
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

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
