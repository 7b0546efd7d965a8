/*
 * Loads a fresh ad request into the controller's ad view when a message with what 0 arrives; a
 * null ad view skips the load and other message codes are ignored.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;

final class AdLoadHandler3 extends Handler {
    final PlayerController controller;

    AdLoadHandler3(final PlayerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                if (controller.adView != null) {
                    AdRequest request = new AdRequest.Builder().build();
                    controller.adView.loadAd(request);
                }
                break;
            default:
                break;
        }
    }
}
