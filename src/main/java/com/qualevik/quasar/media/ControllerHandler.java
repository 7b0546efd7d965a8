/*
 * Message handler for MediaController: code 1 hides it, code 2 refreshes progress and re-posts
 * itself, and code 3 seeks the player to the seek bar's position and restarts code 2; other codes
 * are ignored.
 */
package com.qualevik.quasar.media;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Default event handler
 */
final class ControllerHandler extends Handler {
    
    final MediaController owner;
    
    ControllerHandler(MediaController controller) {
        owner = controller;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.hide();
                break;
            case 2:
                MediaController.updateProgress(owner);
                // Polling continues every 1000 ms only while the controller is showing and not
                // being dragged.
                if (!owner.dragging && (owner.showing == true)) {
                    msg = obtainMessage(2);
                    sendMessageDelayed(msg, 1000);
                    owner.refresh();
                }
                break;
            case 3:
                long duration = owner.player.getDuration();
                if (owner.seekBar != null) {
                    // Computed in long before dividing, e.g. duration 600000 with progress 250 of
                    // max 1000 gives 150000, then narrowed to int.
                    int newposition = (int) ((duration * owner.seekBar.getProgress()) / owner.seekBar.getMax());
                    
                    Log.d(owner.logTag, "================== GOTOSEEK: position = " + newposition);
                    owner.player.seekTo(newposition);
                    
                    String time = MediaController.formatTime((long) newposition);
                    if (owner.outlineText != null) {
                        owner.outlineText.setOutlinedText(time);
                    }
                    if (owner.currentTimeView != null) {
                        owner.currentTimeView.setText(time);
                    }
                }
                // Runs even when seekBar is null, so pending updates and seeks are dropped,
                // dragging is always cleared and polling resumes.
                owner.handler.removeMessages(2);
                owner.handler.removeMessages(3);
                owner.handler.sendMessageDelayed(owner.handler.obtainMessage(2), 1000);
                owner.dragging = false;
                break;
            default:
                break;
        }
    }
}
