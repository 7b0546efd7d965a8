/*
 * Handles keys for the player-option popup's buttons. Media keys are consumed with no action. Back
 * and escape are consumed and, on the first key-down, call the popup's dismiss listener if one is
 * set. Every other key is left unconsumed, so focus movement and clicks go through the usual view
 * handling.
 */
package com.qualevik.quasar.playeroption;

import android.view.KeyEvent;
import android.view.View;

final class PlayerOptionKeyListener implements View.OnKeyListener {

    final PlayerOptionPopup popup;

    PlayerOptionKeyListener(PlayerOptionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onKey(View v, int code, KeyEvent event) {

        boolean handled = true;
        // The key code is read from the event; the code argument is not used.
        final int keyCode = event.getKeyCode();
        final boolean onDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;

        switch (keyCode) {

            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // Consumed here, so these media keys go no further while a button has focus.
                break;
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                // Repeats and key-ups of back are consumed without dismissing again.
                if (onDown && popup.dismissListener != null) {
                    popup.dismissListener.onDismiss();
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
