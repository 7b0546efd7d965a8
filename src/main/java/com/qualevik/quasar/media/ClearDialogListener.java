/*
 * Dismiss listener that forgets the controller's currentDialog, so play and stop, which dismiss it
 * only when non-null, never dismiss it twice.
 */
package com.qualevik.quasar.media;

import android.content.DialogInterface;

/**
 * Clears the supplied dynamic dialog
 */
final class ClearDialogListener implements DialogInterface.OnDismissListener {
    
    final MediaPlayerController owner;
    
    ClearDialogListener(MediaPlayerController controller) {
        owner = controller;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.currentDialog = null;
    }
}
