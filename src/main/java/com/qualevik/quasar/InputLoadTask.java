/*
 * Background task that calls loadKeyData with a null stream. Back on the UI thread it continues
 * through access$10200 once connectionConfig is set. If connectionConfig is still null, it
 * re-queues handler message 18 for one second later.
 */
package com.qualevik.quasar;

import android.os.AsyncTask;

import java.io.InputStream;

final class InputLoadTask extends AsyncTask {

    String text;
    final MainActivity activity;

    InputLoadTask(MainActivity activity) {
        this.text = null;
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... unused) {
        activity.loadKeyData((InputStream) null);
        return null;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts, the same call ZipCheckTask makes.
        MainActivity.access$10100(activity);
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object unused) {
        // connectionConfig is read after loadKeyData has returned, so this tells whether that load
        // produced a configuration.
        if (this.activity.connectionConfig == null) {
            this.activity.handler.removeMessages(18);
            this.activity.handler.sendEmptyMessageDelayed(18, 1000);
        } else {
            MainActivity.access$10200(activity);
        }
    }
}
