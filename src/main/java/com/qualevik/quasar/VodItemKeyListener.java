package com.qualevik.quasar;

import android.view.KeyEvent;
import android.view.View;

/**
 * VOD item list keys: those of RightListKeyListener, except that Left brings back the VOD genre
 * list with its saved row and offset (vodGenreIndex, catIndex).
 */
final class VodItemKeyListener implements View.OnKeyListener {
    final SubtitleVodPlayerLauncher owner;
    private final RightListKeyListener itemKeys;

    VodItemKeyListener(SubtitleVodPlayerLauncher owner) {
        this.owner = owner;
        itemKeys = new RightListKeyListener(owner);
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT || event.getRepeatCount() % 3 != 0) {
            return itemKeys.onKey(view, keyCode, event);
        }
        // Ignored when the genre list is empty; held repeats are consumed.
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN && owner.catListView.getCount() != 0) {
            owner.slideMainLayout(owner.topLayout.getWidth() * -1, owner.fadeOutListener);
            owner.catListView.setSelectionFromTop(owner.vodGenreIndex, owner.catIndex);
            owner.catListView.requestFocus();
            owner.catListView.requestFocusFromTouch();
        }
        return true;
    }
}
