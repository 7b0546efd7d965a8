/*
 * Runs two StalkerClient calls in the background: fetchValue on the three string parameters, then
 * sendSimpleRequest with the first two and the fetched value as the third.
 */
package com.qualevik.quasar;

import android.os.AsyncTask;

final class PrepareTask extends AsyncTask {
    final StalkerClient stalkerClient;

    PrepareTask(final StalkerClient stalkerClient) {
        this.stalkerClient = stalkerClient;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        // execute must be given a String array of at least three entries, because any other array
        // type fails this cast.
        final String[] params = (String[])args;
        final String resolveUrl = this.stalkerClient.fetchValue(params[0], params[1], params[2]);
        this.stalkerClient.sendSimpleRequest(params[0], params[1], resolveUrl);
        return null;
    }

    @Override
    protected final void onPostExecute(final Object result) {
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
