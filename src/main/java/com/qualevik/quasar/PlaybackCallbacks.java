/*
 * Five-event callback: cancel, done and refresh, plus error and result, each carrying two strings.
 */
package com.qualevik.quasar;

public interface PlaybackCallbacks {
    void onCancel();

    void onDone();

    void onError(String p0, String p1);

    void onRefresh();

    void onResult(String p0, String p1);
}
