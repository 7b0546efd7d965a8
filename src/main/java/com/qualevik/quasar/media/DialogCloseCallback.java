/*
 * Popup dismiss listener, set in PlayerCallback.onError, that dismisses owner.optionsDialog; the
 * dialog must still be open, since ResetDialogListener nulls the field.
 */
package com.qualevik.quasar.media;

import com.qualevik.quasar.playeroption.PlayerOptionListener;

/**
 * Closes the player option dialog
 */
final class DialogCloseCallback implements PlayerOptionListener {
    
    final MediaPlayerController owner;
    
    DialogCloseCallback(MediaPlayerController controller) {
        owner = controller;
    }
    
    @Override
    public final void onDismiss() {
        owner.optionsDialog.dismiss();
    }
}
