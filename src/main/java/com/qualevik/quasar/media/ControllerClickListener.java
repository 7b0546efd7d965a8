/*
 * Click handler that toggles play and pause through the static MediaController.togglePlayPause,
 * then calls show(1000) on the same controller.
 */
package com.qualevik.quasar.media;

import android.view.View;

/**
 * Event listener clicks in controller
 */
final class ControllerClickListener implements View.OnClickListener {
    
    final MediaController owner;
    
    ControllerClickListener(MediaController controller) {
        owner = controller;
    }
    
    @Override
    public final void onClick(View v) {
        MediaController.togglePlayPause(owner);
        owner.show(1000);
    }
}
