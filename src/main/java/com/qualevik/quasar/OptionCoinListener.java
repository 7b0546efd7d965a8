package com.qualevik.quasar;

import android.view.View;

/**
 * "Get Coin" of the option and search-option dialogs: asks the load callback for the rewarded ad.
 */
final class OptionCoinListener implements View.OnClickListener
{
    final M3uBrowserView activity;

    OptionCoinListener(M3uBrowserView a)
    {
        activity = a;
    }

    @Override
    public final void onClick(View view)
    {
        // When no static callback is set, the click does nothing.
        if (M3uBrowserView.loadCallback != null)
            M3uBrowserView.loadCallback.onLoadFinished();
    }
}
