/*
 * Key listener that turns MENU into a MAINICONVIEW broadcast with ITEM 0 followed by
 * statusCallback.close(), and swallows six media keys. Unlike MenuKeyListener2 it returns false
 * for BACK, ESCAPE and the page keys, so those reach normal handling.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

final class PlayerKeyListener implements View.OnKeyListener {
    final SubtitleVodPlayerLauncher owner;

    PlayerKeyListener(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // True only on the first ACTION_DOWN with no repeats, so holding MENU triggers the
        // broadcast once.
        boolean firstDown = keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode != KeyEvent.KEYCODE_MENU) {
            // Media keys are consumed without any action
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_STOP:
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    handled = true;
                    break;
            }
        } else {
            // The broadcast and the close run only on that first press, yet every MENU event is
            // reported as handled below.
            if (firstDown) {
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
