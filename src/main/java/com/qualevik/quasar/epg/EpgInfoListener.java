/*
 * Receives EPG title and duration text for summary and detail displays.
 */
package com.qualevik.quasar.epg;

public interface EpgInfoListener {
    void onEpgInfo(String epgInfoTitle, String epgDuration);
    void onEpgDetail(String epgDetailInfoTitle, String epgDetailDuration);
}
