/*
 * Imports an M3U playlist named by the string in its first parameter into a StreamListDb on a
 * background thread. onPreExecute opens the database and, unless notifyOnError is set, shows a
 * cancelable progress dialog, and doInBackground then runs importM3u with that database. Whether
 * the task finishes or is cancelled, the dialog is closed, the parser and load task are cleared,
 * the database is closed and message 2 is posted to mainHandler.
 */
package com.qualevik.quasar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

final class ParseTask extends AsyncTask<String, Integer, Integer> {
    final M3uFilePlayerLauncher launcher;
    ProgressDialog progressDialog;
    StreamListDb loader;

    ParseTask(final M3uFilePlayerLauncher launcher) {
        this.progressDialog = null;
        this.loader = null;
        this.launcher = launcher;
    }

    @Override
    protected final synchronized Integer doInBackground(final String... params) {
        // When notifyOnError is set, progress is reported by broadcast instead of through the
        // dialog that onPreExecute skipped.
        if (this.launcher.notifyOnError) {
            this.launcher.context.sendBroadcast(new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG").putExtra("DLMSG", "M3U File, Parsing List"));
        }
        // callback has to be set before execution, because it is called here without a null check.
        M3uFilePlayerLauncher.callback.onDone();
        // Import failures are printed and swallowed, so onPostExecute still runs and does the same
        // cleanup as after a success.
        try {
            M3uFilePlayerLauncher.importM3u(this.launcher, this.loader, params[0]);
        }
        catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        M3uFilePlayerLauncher.clearParser(this.launcher);
        return null;
    }

    @Override
    protected final void onCancelled() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        // cancelled is reset so that the flag PlayerActionReceiver sets on M3UFILECANCEL does not
        // carry into the next import.
        this.launcher.cancelled = false;
        M3uFilePlayerLauncher.clearParser(this.launcher);
        if (this.loader != null) {
            this.loader.close();
        }
        this.loader = null;
        M3uFilePlayerLauncher.clearLoadTask(this.launcher);
        this.launcher.mainHandler.sendEmptyMessage(2);
    }

    @Override
    protected final void onPostExecute(final Integer result) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        this.launcher.cancelled = false;
        M3uFilePlayerLauncher.clearParser(this.launcher);
        if (this.loader != null) {
            this.loader.close();
        }
        this.loader = null;
        M3uFilePlayerLauncher.clearLoadTask(this.launcher);
        this.launcher.mainHandler.sendEmptyMessage(2);
        // Only a finished import broadcasts CLOSELOADINGWINDOW; onCancelled does not.
        this.launcher.context.sendBroadcast(new Intent("com.qualevik.stalker.intent.action.CLOSELOADINGWINDOW"));
    }

    @Override
    protected final void onPreExecute() {
        this.launcher.cancelled = false;
        this.loader = new StreamListDb(this.launcher.context);
        this.progressDialog = null;
        if (!this.launcher.notifyOnError) {
            (this.progressDialog = new ProgressDialog(this.launcher.context)).setMessage("Please wait...");
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
        }
    }
}
