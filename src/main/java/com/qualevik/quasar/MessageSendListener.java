/*
 * Turns each position update into message 0 on the owner's handler, with track as arg1 and
 * duration as arg2, and sends it at once.
 */
package com.qualevik.quasar;

import android.os.Message;

/**
 * Forwards position updates to the launcher's message handler.
 */
final class MessageSendListener implements SizeListener {
    final VodPlayerLauncher owner;

    MessageSendListener(VodPlayerLauncher owner) {
        this.owner = owner;
    }

	public final void onPositionChanged(int duration, int track) {
		Message msgObj = owner.handler.obtainMessage(0, track, duration);
		owner.handler.sendMessage(msgObj);
	}
}
