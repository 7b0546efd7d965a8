/*
 * Dismiss listener for the player option dialog: it removes the popup's listeners, then drops the
 * controller's references to popup and dialog so the next error builds fresh ones.
 */
package com.qualevik.quasar.media;

import android.content.DialogInterface;

/**
 * Release the supplied dialog
 */
final class ResetDialogListener implements DialogInterface.OnDismissListener {
    
    final MediaPlayerController owner;
    
    ResetDialogListener(MediaPlayerController controller) {
        owner = controller;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (owner.optionsView != null) {
            owner.optionsView.clearListeners();
            owner.optionsView.setDismissListener(null);
            owner.optionsView = null;
        }
        owner.optionsDialog = null;
    }
}
