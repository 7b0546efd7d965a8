/*
 * Key listener that maps the remote's MENU key to returning to the main icon view, maps BACK and
 * ESCAPE to closing, and swallows a set of media and paging keys. MENU broadcasts a MAINICONVIEW
 * intent with ITEM 0 and then closes through statusCallback, while BACK and ESCAPE only close.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener2 implements View.OnKeyListener {
    final SubtitleVodPlayerLauncher owner;

    MenuKeyListener2(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // True only for the initial ACTION_DOWN with repeat count 0, so holding MENU sends one
        // broadcast, and key-ups or auto-repeats do nothing.
        boolean firstDown = keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (firstDown) {
                    Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
                    intent.putExtra("ITEM", 0);
                    this.owner.context.sendBroadcast(intent);
                    if (this.owner.statusCallback != null) {
                        this.owner.statusCallback.close();
                    }
                }
                // Every event for MENU, including repeats and key-ups, is reported as handled so
                // it never reaches the view's default key handling.
                handled = true;
                break;
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                if (firstDown && this.owner.statusCallback != null) {
                    this.owner.statusCallback.close();
                }
                handled = true;
                break;
            // Codes outside the inner list keep handled false and fall through to normal
            // processing; listed media and page keys return true without acting.
            default:
                // Media keys are consumed without any action
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    case KeyEvent.KEYCODE_PAGE_UP:
                    case KeyEvent.KEYCODE_PAGE_DOWN:
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        handled = true;
                        break;
                }
        }
        return handled;
    }
}
