/*
 * Turns handler messages into background tasks for the StalkerClient. Message 0 starts a
 * PageLoadTask and message 1 a ProfileRefreshTask, each given arg1 as a decimal string; other
 * message codes are ignored.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final StalkerClient stalkerClient;

    MessageHandler(final StalkerClient stalkerClient) {
        this.stalkerClient = stalkerClient;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 0: {
                // A new task object is created for each message, because an AsyncTask can be
                // executed only once.
                new PageLoadTask(this.stalkerClient).execute(new String[] { String.valueOf(message.arg1) });
                break;
            }
            case 1: {
                new ProfileRefreshTask(this.stalkerClient).execute(new String[] { String.valueOf(message.arg1) });
                break;
            }
            default:
                break;
        }
    }
}
