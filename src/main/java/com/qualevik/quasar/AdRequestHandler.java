/*
 * Turns handler messages into ad loads for the menu panel. A message whose what is 0 builds a
 * default AdRequest and loads it into the panel's adView, and every other message is ignored.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;

final class AdRequestHandler extends Handler {
    final MainMenuPanel panel;

    AdRequestHandler(MainMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // A null adView, for example after release clears it, makes the message do
                // nothing.
                if (panel.adView != null) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    panel.adView.loadAd(adRequest);
                }
                break;

            default:
                break;
        }
    }
}
