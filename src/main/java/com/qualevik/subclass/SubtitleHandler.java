/*
 * Runs the subtitle polling loop on the controller's Looper thread. Message 1 reads the player
 * position plus offset, delivers that subtitle, and posts itself again 500 ms later. Message 2
 * resets the controller, blanks the text, then starts the loop. Message 3 removes pending polls.
 * All messages are dropped while the player is null.
 */
package com.qualevik.subclass;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qualevik.subclass.subtitle.subtitleview.SubManager;

final class SubtitleHandler extends Handler {

	SubtitleHandler(SubtitleController subtitleController) {
		this.controller = subtitleController;
	}

	@Override
	public final void handleMessage(Message message) {
		if (this.controller.player == null) {
			Log.e(controller.logTag, "mMediaPlayer is null");
		} else {
			switch (message.what) {
			case SubtitleHandler.MSG_SUBTITLE_REALTIME_PROCESSING:
				
				// A negative sum is clamped, so a position of 300 with an offset of -1000 gives
				// -700, which becomes 0.
				int mediaTime = this.controller.player.getCurrentPosition() + this.controller.offset;
				
				if (mediaTime < 0) {
					mediaTime = 0;
				}
				final String text = 
					SubManager.getinstance().getSubData(mediaTime).getSubString();

				if (this.controller.listener != null) {
					this.controller.listener.onSubtitle(text);
					this.controller.status[0] = 1;
				}
				Message msg = this.controller.handler.obtainMessage(SubtitleHandler.MSG_SUBTITLE_REALTIME_PROCESSING);
				// Reposting keeps the loop running until message 3 or controller.stop removes it.
				this.controller.handler.sendMessageDelayed(msg, 500);
				break;
			case SubtitleHandler.MSG_SUBTITLE_START:
				for(int lines = 0; lines <= 0; lines++) {
					this.controller.reset();
					// The listener is not null-checked here, so message 2 requires setListener to
					// have been called.
					this.controller.listener.onSubtitle(" ");
				}
				
				this.controller.handler.sendEmptyMessage(SubtitleHandler.MSG_SUBTITLE_REALTIME_PROCESSING);
				break;
			case SubtitleHandler.MSG_SUBTITLE_STOP:
				this.controller.handler.removeMessages(SubtitleHandler.MSG_SUBTITLE_REALTIME_PROCESSING);
				break;	
				
			default:
				// Unknown codes are logged and not rescheduled.
				Log.e(this.controller.logTag, "Unknown message type " + message.what);
			}
		}
	}
	
	final private SubtitleController controller;
	public final static int MSG_SUBTITLE_STOP = 3;
	public final static int MSG_SUBTITLE_START = 2;
	public final static int MSG_SUBTITLE_REALTIME_PROCESSING = 1;
}
