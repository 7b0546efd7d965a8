/*
 * Handler for MediaPlayerController that shows a cannot-play toast through the shared static
 * context for message code 0 and ignores every other code.
 */
package com.qualevik.quasar.media;

import android.os.Handler;
import android.os.Message;

import com.qualevik.quasar.vod.CustomToast;

/**
 * Default handler for playback
 */
final class PlayerHandler extends Handler {
    
    final MediaPlayerController owner;
    
    /**
     * Created in the controller's constructor, so messages run on that thread's Looper.
     */
    PlayerHandler(MediaPlayerController controller) {
        owner = controller;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                CustomToast.makeTextWithGravity(MediaPlayerController.context, "It is not possible to play!", false);
                break;
            default:
                break;
        }
    }
}
