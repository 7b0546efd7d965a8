/*
 * Retries failed ad loads by posting message 0 to the launcher's UI handler two seconds later;
 * other ad events are ignored.
 */
package com.qualevik.quasar;

import com.google.android.gms.ads.AdListener;

/**
 * Schedules another ad load when loading fails.
 */
final class AdLoadRetryListener extends AdListener {
    final VodPlayerLauncher owner;

    AdLoadRetryListener(VodPlayerLauncher owner) {
        this.owner = owner;
    }

    public final void onAdClosed() {}
    public final void onAdFailedToLoad(int errorCode) {
        // Clearing pending 0 messages first keeps only one retry queued.
        owner.uiHandler.removeMessages(0);
        owner.uiHandler.sendEmptyMessageDelayed(0, 2000L); // 2s
    }
    public final void onAdLeftApplication() {}
    public final void onAdLoaded() {}
    public final void onAdOpened() {}
}
