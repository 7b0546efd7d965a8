package com.qualevik.quasar;

import android.os.AsyncTask;

final class LoginTask extends AsyncTask {
    final StalkerClient owner;

    LoginTask(StalkerClient player) {
        this.owner = player;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        String[] strArr = (String[]) objArr;
        // Needs at least three strings, passed to sendModeRequest in the same order; nothing reaches
        // onPostExecute.
        this.owner.sendModeRequest(strArr[0], strArr[1], strArr[2]);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
    }
}
