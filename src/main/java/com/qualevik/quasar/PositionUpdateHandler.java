/*
 * Polls a video view's media player every 500 ms and passes the current position to its subtitles
 * while subtitles are enabled. Code 1 is the only code acted on, and each time it is handled it
 * posts another 1 to the view's handler, so polling keeps running until that message is removed.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PositionUpdateHandler extends Handler {
    final DefultVideoView videoView;

    PositionUpdateHandler(DefultVideoView defultVideoView) {
        this.videoView = defultVideoView;
    }

    @Override
    public final void handleMessage(Message message) {
        // Checked before the switch so no branch touches a null player; returning here posts
        // nothing more, so the polling stops.
        if (this.videoView.mediaPlayer == null) {
            Log.e(this.videoView.tag, "mMediaPlayer is null");
            return;
        }
        switch (message.what) {
            case 1:
                // Feed the playback position to the subtitles and poll again
                int currentPosition = this.videoView.mediaPlayer.getCurrentPosition();
                // Negative positions are clamped to 0 before reaching the subtitles; for example,
                // -40 becomes 0.
                if (currentPosition < 0) {
                    currentPosition = 0;
                }
                if (this.videoView.subtitleEnabled) {
                    this.videoView.subtitles.displayOffset(currentPosition);
                }
                this.videoView.handler.sendEmptyMessageDelayed(1, 500L);
                return;
            default:
                Log.e(this.videoView.tag, "Unknown message type " + message.what);
                return;
        }
    }
}
