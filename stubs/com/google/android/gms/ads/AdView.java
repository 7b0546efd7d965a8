package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here: a banner view that shows
 * nothing. It never fills: every loadAd reports a failure to the set listener.
 */
public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(3); // 3: no fill
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
