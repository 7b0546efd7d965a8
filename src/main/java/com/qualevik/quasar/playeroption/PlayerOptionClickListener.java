/*
 * Any clicked view other than R.id.mxplayer gets VLC's store page, and the popup's dismiss
 * listener runs afterwards whether or not a store app opened.
 */
package com.qualevik.quasar.playeroption;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qualevik.quasar.R;

/**
 * Install buttons of the popup: opens the store page of MX Player or VLC Player, then dismisses.
 */
final class PlayerOptionClickListener implements View.OnClickListener {

    final PlayerOptionPopup popup;

    PlayerOptionClickListener(PlayerOptionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        String packageName = v.getId() == R.id.mxplayer ? "com.mxtech.videoplayer.ad" : "org.videolan.vlc";
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Without an app for market: links, the start fails and the failure is skipped, so the
        // dismiss listener below is still reached.
        try {
            popup.context.startActivity(goToMarket);
        } catch (ActivityNotFoundException ignored) {
        }
        if (popup.dismissListener != null) {
            popup.dismissListener.onDismiss();
        }
    }
}
