/*
 * Receives worker statuses like FINISH or SHOWFULLAD with the ads flag.
 */
package com.qualevik.quasar;

public interface StatusListener {
    void onStatusChanged(String status, boolean showAds);
}
