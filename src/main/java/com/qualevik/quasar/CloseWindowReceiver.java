/*
 * Broadcast receiver that runs the owning MainMenuView's callback when it receives the
 * close-window action; other actions are ignored.
 */
package com.qualevik.quasar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CloseWindowReceiver extends BroadcastReceiver {
    final MainMenuView owner;

    private CloseWindowReceiver(MainMenuView owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    CloseWindowReceiver(MainMenuView owner, byte b) {
        this(owner);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.qualevik.stalker.intent.action.CLOSEWINDOW")) {
            // With no callback registered, the broadcast has no effect.
            if (owner.callback != null) {
                owner.callback.onAction();
            }
        }
    }
}
