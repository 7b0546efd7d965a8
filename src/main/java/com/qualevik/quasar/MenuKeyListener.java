/*
 * Key handler attached to the main list. Media keys are consumed, and menu, back and escape close
 * the menu on a fresh press, meaning ACTION_DOWN with repeat count 0. Up and down wrap the
 * selection at the ends of the list. Inside the list they return false, so ListView moves the
 * selection itself.
 */
package com.qualevik.quasar;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener implements View.OnKeyListener {
    final MainMenuPanel panel;

    MenuKeyListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    public final boolean onKey(View view, int code, KeyEvent event) {
        boolean checked = false;

        int key = event.getKeyCode();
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

            // Example with seven rows: at row 0 with focus, a fresh up press selects row 6, while
            // at row 3 the method returns false. A held key or the ACTION_UP at row 0 is consumed
            // without moving, so ListView gets no chance to act on it. INVALID_POSITION -1 also
            // counts as the top.
            case KeyEvent.KEYCODE_DPAD_UP:
                checked = true;
                // wrap from the first item to the last one
                if (panel.funcList.getSelectedItemPosition() <= 0 && panel.funcList.hasFocus()) {
                    if (down)
                        panel.funcList.setSelection(panel.funcList.getCount() - 1);
                } else {
                    checked = false;
                }
                break;

            // Unlike up, this branch does not check focus. With seven rows, a fresh press at row 6
            // wraps to row 0. With an empty list, count - 1 is -1, so any position, including -1,
            // matches.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                checked = true;
                // wrap from the last item to the first one
                if (panel.funcList.getSelectedItemPosition() >= panel.funcList.getCount() - 1) {
                    if (down)
                        panel.funcList.setSelection(0);
                } else {
                    checked = false;
                }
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
