/*
 * Key handler stored as keyListenerAlt. Media keys are swallowed, and menu, back and escape close
 * the menu on a fresh press. A press is fresh only for ACTION_DOWN with repeat count 0, so a held
 * key or its ACTION_UP is consumed without closing the menu again. Returning true keeps the key
 * from other handlers, and keys not listed return false.
 */
package com.qualevik.quasar;

import android.view.KeyEvent;
import android.view.View;

final class MenuBackKeyListener implements View.OnKeyListener {
    final MainMenuPanel panel;

    MenuBackKeyListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final boolean onKey(View view, int code, KeyEvent event) {
        boolean checked = false;

        int key = event.getKeyCode();
        // Example: a long press sends DOWN with repeat 0, then DOWN with repeat 1, 2 and so on,
        // then UP. Only the first event fires onClose.
        boolean down = (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN);

        switch (key) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                checked = true;
                break;

            case KeyEvent.KEYCODE_MENU:
                checked = true;
                if ((down) && (panel.menuListener != null)) {
                    panel.menuListener.onClose();
                }
                break;

            case 20011:
                // consumed only when it is not a fresh key press
                checked = true;
                if (!down) {
                    break;
                }
                checked = false;
                break;

            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                checked = true;
                if ((down) && (panel.menuListener != null)) {
                    panel.menuListener.onClose();
                }
                break;
        }

        return checked;
    }
}
