/*
 * Handler owned by a PlaylistManager; every message, whatever its what value, is consumed with no
 * effect.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

final class PlaylistHandler extends Handler {
    final PlaylistManager playlist;

    PlaylistHandler(PlaylistManager playlist) {
        this.playlist = playlist;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                break;
            default:
                break;
        }
    }
}
