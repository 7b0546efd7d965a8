/*
 * Compares the installed versionName with the version fetched for this package. When the fetched
 * version is newer, it queues handler message 17 and broadcasts GETDOWNLOADMSG carrying
 * new_version; otherwise it queues message 5. No network or missing package info clears succeeded,
 * and onPostExecute then queues message 16 after two seconds.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.qualevik.quasar.util.NetworkUtils;
import com.qualevik.quasar.util.StoreVersionFetcher;

final class VersionCheckTask extends AsyncTask {

    /**
     * Starts true and is cleared only in the background work. AsyncTask runs onPostExecute after
     * doInBackground, so the cleared value is seen there.
     */
    boolean succeeded;
    final MainActivity activity;

    VersionCheckTask(MainActivity activity) {
        this.succeeded = true;
        this.activity = activity;
    }


    private String checkVersion() {
        String installedVersion;
        String storeVersion;
        if (NetworkUtils.checkNetwork(this.activity)) {
            // The store lookup runs before the package info is read, so a NameNotFoundException
            // discards an already fetched value.
            storeVersion = StoreVersionFetcher.fetchStoreVersion(this.activity.getPackageName());
            try {
                installedVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                this.succeeded = false;
                return null;
            }
            // Components are compared numerically, so "1.10" sorts after "1.9". A null
            // version on either side falls through to message 5.
            if (storeVersion != null && installedVersion != null && compareVersions(storeVersion, installedVersion) > 0) {
                this.activity.handler.removeMessages(17);
                this.activity.handler.sendEmptyMessageDelayed(17, 500);
                Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
                intent.putExtra("DLMSGINT", R.string.new_version);
                this.activity.sendBroadcast(intent);
            } else {
                this.activity.handler.removeMessages(5);
                this.activity.handler.sendEmptyMessageDelayed(5, 500);
            }
        } else {
            this.succeeded = false;
        }
        return null;
    }

    /**
     * Returns a positive number when a is newer. Each dot-separated part keeps its leading digits
     * with leading zeros removed. A shorter digit string counts as smaller, and equal lengths
     * compare by character, which matches numeric order without parsing. For "1.10" against "1.9",
     * the second parts "10" and "9" differ in length, giving 1. A missing part counts as empty,
     * and "0" strips to empty, so "1.0" equals "1".
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A part such as "2-beta" becomes "2" because everything from the first non-digit
            // onward is removed.
            String x = i < pa.length ? pa[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            String y = i < pb.length ? pb[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            if (x.length() != y.length()) {
                return x.length() - y.length();
            }
            int c = x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    protected final Object doInBackground(Object... voids) {
        return this.checkVersion();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object object) {
        if (!this.succeeded) {
            this.activity.handler.removeMessages(16);
            this.activity.handler.sendEmptyMessageDelayed(16, 2000);
        }
    }
}
