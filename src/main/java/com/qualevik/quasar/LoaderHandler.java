/*
 * Message handler bound to a PlaylistLoader; every message, whether its what is 0 or anything
 * else, returns without any effect on the loader.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

final class LoaderHandler extends Handler {

    final PlaylistLoader loader;

    LoaderHandler(PlaylistLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                switch (msg.arg1) {
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
