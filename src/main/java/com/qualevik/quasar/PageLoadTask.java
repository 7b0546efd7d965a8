/*
 * Runs owner.loadEpg off the main thread with the first string argument parsed as an int; nothing
 * is returned or handled afterwards.
 */
package com.qualevik.quasar;

import android.os.AsyncTask;

final class PageLoadTask extends AsyncTask {
    final StalkerClient owner;

    PageLoadTask(StalkerClient player) {
        this.owner = player;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        this.owner.loadEpg(Integer.parseInt(((String[]) objArr)[0]));
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
    }
}
