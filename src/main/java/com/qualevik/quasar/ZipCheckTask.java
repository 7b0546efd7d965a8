/*
 * Empties a work folder, downloads an archive through downloadToFile and unzips it with
 * access$9400. It then passes the extracted info.xml stream to loadKeyData. A count of 0 or less,
 * a false unzip result, a missing info.xml, a stream that fails to open or a still-null
 * connectionConfig after loading each queue handler message 5 after two seconds. onPostExecute
 * then broadcasts no_data and queues message 23 if connectionConfig is null; otherwise it
 * continues through access$10200.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class ZipCheckTask extends AsyncTask {

    String result;
    final MainActivity activity;

    private ZipCheckTask(MainActivity mainActivity) {
        this.result = null;
        this.activity = mainActivity;
    }

    /**
     * The byte argument is ignored and only chains to the private constructor.
     */
    ZipCheckTask(MainActivity mainActivity, byte _byte) {
        this(mainActivity);
    }

    private String unpackAndLoad() {
        File zipDirFile = new File("/sdcard/quasar");
        if (!zipDirFile.exists()) {
            // mkdir creates only the last level, so the parent directory must already exist.
            zipDirFile.mkdir();
        }
        File zipFile = new File("/sdcard/quasar/check.zip");
        if (zipFile.exists()) {
            // A leftover archive is deleted so the download writes to a fresh path.
            zipFile.delete();
        }
        File zipContentDir = new File("/sdcard/quasar/checkdir");
        if (!zipContentDir.exists()) {
            zipContentDir.mkdir();
        } else {
            // Emptying goes one level deep, because File.delete does not remove a directory that
            // still holds files.
            File[] files = zipContentDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
        int success = activity.downloadToFile("/sdcard/quasar/check.zip");
        // Any result of 0 or less is handled as a failed download.
        if (success <= 0) {
            if (zipFile.exists()) {
                zipFile.delete();
            }
            File[] files = zipContentDir.listFiles();
            for (int i = 0; i < files.length; ++i) {
                File file = files[i];
                file.delete();
            }

            this.activity.handler.removeMessages(5);
            this.activity.handler.sendEmptyMessageDelayed(5, 2000L);
        } else {
            // The archive path and the target directory are passed in, and a false result is
            // handled as a failed unzip.
            boolean unzipped = MainActivity.access$9400("/sdcard/quasar/check.zip", "/sdcard/quasar/checkdir");
            if (!unzipped) {
                if (zipFile.exists()) {
                    zipFile.delete();
                }

                File[] files = zipContentDir.listFiles();

                for(int i = 0; i < files.length; ++i) {
                    File file = files[i];
                    file.delete();
                }

                this.activity.handler.removeMessages(5);
                this.activity.handler.sendEmptyMessageDelayed(5, 2000L);
            } else {
                String xmlPath = "/sdcard/quasar/checkdir" + "/info.xml";
                File xmlFile = new File(xmlPath);
                if (!xmlFile.exists()) {
                    // On this path the archive and any extracted files are left in place.
                    this.activity.handler.removeMessages(5);
                    this.activity.handler.sendEmptyMessageDelayed(5, 2000L);
                } else {
                    FileInputStream xmlInputStream = null;

                    try {
                        xmlInputStream = new FileInputStream(xmlPath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (xmlInputStream == null) {
                        this.activity.handler.removeMessages(5);
                        this.activity.handler.sendEmptyMessageDelayed(5, 2000L);
                    } else {
                        this.activity.loadKeyData(xmlInputStream);
                        // After loading, only the extracted files are deleted; the archive stays
                        // until the next run removes it.
                        File[] files = zipContentDir.listFiles();

                        for(int i = 0; i < files.length; ++i) {
                            File file = files[i];
                            file.delete();
                        }

                        // A null connectionConfig after loadKeyData also queues message 5, and
                        // onPostExecute sees the same null.
                        if (this.activity.connectionConfig == null) {
                            this.activity.handler.removeMessages(5);
                            this.activity.handler.sendEmptyMessageDelayed(5, 2000L);
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return unpackAndLoad();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the download starts.
        MainActivity.access$10100(activity);
    }

    @Override
    protected final void onCancelled() {
        Log.w("Quasar MainActivity", "TaskRecordGetStatus onCancelled");
    }

    @Override
    protected final void onPostExecute(Object unused) {
        // On a failed download with connectionConfig null, message 5 is queued for 2000 ms and
        // message 23 for 500 ms, so message 23 fires first.
        if (this.activity.connectionConfig == null) {
            Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
            intent.putExtra("DLMSGINT", R.string.no_data);
            activity.sendBroadcast(intent);

            this.activity.handler.removeMessages(23);
            this.activity.handler.sendEmptyMessageDelayed(23, 500);
        } else {
            MainActivity.access$10200(activity);
        }
    }
}
