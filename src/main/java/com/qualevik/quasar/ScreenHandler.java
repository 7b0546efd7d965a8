/*
 * Message handler owned by an M3uBrowserView; its handleMessage ignores every message.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

final class ScreenHandler extends Handler {

    final M3uBrowserView owner;

    ScreenHandler(M3uBrowserView owner) {
        this.owner = owner;
    }
    
	@Override
    public final void handleMessage(Message msg) {
    }
}
