/*
 * Logs the intent's data path when debug is on. It then matches the action against the media
 * mounted, unmounted, eject, removed and bad-removal actions. Every matched branch is empty, so
 * apart from the log, receiving an intent changes no state.
 */
package com.qualevik.quasar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class MediaMountReceiver extends BroadcastReceiver {

    final MainActivity activity;

    private MediaMountReceiver(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and only chains to the private constructor.
     */
    MediaMountReceiver(MainActivity activity, byte _byte) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (MainActivity.debug) Log.i("Quasar MainActivity", "===========" + intent.getData().getPath());
        if (action.equals("android.intent.action.MEDIA_MOUNTED")) {
        }

        else if (action.equals("android.intent.action.MEDIA_UNMOUNTED")) { }
        else if (action.equals("android.intent.action.MEDIA_EJECT")) { }
        else if (action.equals("android.intent.action.MEDIA_REMOVED")) { }
        else if (action.equals("android.intent.action.MEDIA_BAD_REMOVAL")) {}
    }
}
