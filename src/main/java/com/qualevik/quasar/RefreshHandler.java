/*
 * Handler whose message 0 re-posts message 0 to the owner's handler 2000 ms later; other messages
 * are ignored. When that handler is this one, a single message keeps a two-second cycle going that
 * does nothing else.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

// periodic handler
final class RefreshHandler extends Handler {
    final MainMenuView owner;

    RefreshHandler(MainMenuView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.handler.sendEmptyMessageDelayed(0, 2000);
                break;
            default:
                break;
        }
    }
}
