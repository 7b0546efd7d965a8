package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

/**
 * Key handling for the menu screen: Menu, Back and Escape close it, and listed media keys are
 * swallowed.
 */
final class MenuKeyListener2 implements View.OnKeyListener {
    final SubtitleVodPlayerLauncher owner;

    MenuKeyListener2(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean handled = false;
        // True only for the first ACTION_DOWN of a press. Key-up and auto-repeat events are still
        // consumed but cause no action.
        boolean firstDown = keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == 0;
        switch (i) {
            // KEYCODE_MENU broadcasts a request for the main icon view with ITEM 0, then closes
            // this screen.
            case 82:
                if (firstDown) {
                    Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
                    intent.putExtra("ITEM", 0);
                    this.owner.context.sendBroadcast(intent);
                    if (this.owner.statusCallback != null) {
                        this.owner.statusCallback.close();
                    }
                }
                handled = true;
                break;
            // KEYCODE_ESCAPE and KEYCODE_BACK close the screen. Returning true keeps the default
            // back handling from also running.
            case 111:
            case 4:
                if (firstDown && this.owner.statusCallback != null) {
                    this.owner.statusCallback.close();
                }
                handled = true;
                break;
            default:
                // Media keys are consumed without any action
                switch (i) {
                    // Play/pause, stop, previous, fast forward, page up/down, play and pause are
                    // consumed, so other views never see them.
                    case 85:
                    case 86:
                    case 88:
                    case 90:
                    case 92:
                    case 93:
                    case 126:
                    case 127:
                        handled = true;
                        break;
                }
        }
        return handled;
    }
}
