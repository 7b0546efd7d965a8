package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

/**
 * Key handling for the player: Menu leaves playback, and listed media keys are swallowed. Back is
 * not consumed, so it falls through to the default handling.
 */
final class PlayerKeyListener implements View.OnKeyListener {
    final SubtitleVodPlayerLauncher owner;

    PlayerKeyListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean handled = false;
        // True only for the first ACTION_DOWN, so holding a key does not repeat the action.
        boolean firstDown = keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == 0;
        if (i != 82) {
            // Media keys are consumed without any action
            switch (i) {
                // Play/pause, stop, previous, fast forward, play and pause are consumed. Page up
                // and page down are not.
                case 85:
                case 86:
                case 88:
                case 90:
                case 126:
                case 127:
                    handled = true;
                    break;
            }
        } else {
            if (firstDown) {
                // Menu (KEYCODE_MENU) asks for the main icon view with ITEM 0, then closes this
                // screen.
                Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
                intent.putExtra("ITEM", 0);
                this.owner.context.sendBroadcast(intent);
                if (this.owner.statusCallback != null) {
                    this.owner.statusCallback.close();
                }
            }
            handled = true;
        }
        return handled;
    }
}
