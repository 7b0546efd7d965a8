/*
 * Handler that, on message 0, builds a default ad request and loads it into the launcher's ad
 * view; any other message code is ignored.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;

final class AdLoadHandler2 extends Handler {
    final VodPlayerLauncher owner;

    AdLoadHandler2(VodPlayerLauncher owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // While the owner's ad view is null the message is dropped, so no request is built
                // or remembered.
                if (owner.adView != null) {
                    AdRequest req = new AdRequest.Builder().build();
                    owner.adView.loadAd(req);
                }
                break;
            default:
                break;
        }
    }

}
