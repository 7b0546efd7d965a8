package com.qualevik.quasar.media;

import android.widget.SeekBar;

/**
 * Seek bar drags: progress updates stop while dragging, the time label follows the thumb, and
 * message 3 seeks to the released position.
 */
final class ControllerSeekListener implements SeekBar.OnSeekBarChangeListener {
    
    final MediaController owner;
    
    ControllerSeekListener(MediaController controller) {
        owner = controller;
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        owner.show(3600000);
        owner.dragging = true;
        owner.handler.removeMessages(2);
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser && owner.player != null) {
            long newposition = (owner.player.getDuration() * (long) progress) / bar.getMax();
            if (owner.currentTimeView != null) {
                owner.currentTimeView.setText(MediaController.formatTime(newposition));
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        // Message 3 seeks, clears dragging and restarts message 2; message 1 hides the controls.
        owner.handler.removeMessages(3);
        owner.handler.sendMessageDelayed(owner.handler.obtainMessage(3), 500);
        owner.handler.removeMessages(1);
        owner.handler.sendMessageDelayed(owner.handler.obtainMessage(1), 1000);
    }
}
