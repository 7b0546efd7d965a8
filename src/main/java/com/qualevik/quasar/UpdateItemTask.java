/*
 * Background task that passes a position and a movie id to the Stalker client's detail request, so
 * the blocking call runs off the UI thread. The task returns nothing, and onPostExecute is empty.
 */
package com.qualevik.quasar;

import android.os.AsyncTask;

final class UpdateItemTask extends AsyncTask {
    final VodPlayerLauncher host;

    UpdateItemTask(VodPlayerLauncher panel) {
        super();
        host = panel;
    }
    
    protected final Object doInBackground(final Object... array) {
        // Argument 0 must parse as an int position, or parseInt throws. Argument 1 is the movie
        // id.
        final String[] params = (String[]) array;
        final int pos = Integer.parseInt(params[0]);
        final String movieId = params[1];
        MainActivity.stalkerClient.requestDetail(pos, movieId);
        return null;
    }
    
    protected final void onPostExecute(final Object o) {
    }
    
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
