/*
 * Click listener that runs the owning MainMenuView's callback when a view with either of two
 * specific ids is clicked. Clicks on any other view only log.
 */
package com.qualevik.quasar;

import android.util.Log;
import android.view.View;

//presentation color key clicklistener
final class ColorKeyClickListener implements View.OnClickListener {
    final MainMenuView owner;

    ColorKeyClickListener(MainMenuView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Log.i("RecentMain", "mColorKeyclickListener ");
        switch (v.getId()) {
            // Ids are compared as raw integers, so they must equal the views' resource ids
            // exactly.
            case 2046885889:
            case 2046885890:
                if (owner.callback != null) {
                    owner.callback.onAction();
                }
                break;
            default:
                break;
        }
    }
}
