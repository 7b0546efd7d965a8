/*
 * Error handler for the video view. It logs both error codes, marks the view's state as -1 and
 * cleans its surface. It forwards the codes to the player callback and hides the media controller.
 * It stops, resets and detaches any subtitles, then hides the subtitle display. Returning true
 * tells MediaPlayer the error was handled, so its completion listener is not called.
 */
package com.qualevik.quasar;

import android.media.MediaPlayer;
import android.util.Log;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final DefultVideoView owner;
	VideoErrorListener(DefultVideoView owner){
		this.owner = owner;
	}
	@Override
	public boolean onError(MediaPlayer mp, int frameworkErr, int implErr) {
    	Log.d(owner.tag, "========================= Error: " + frameworkErr + "," + implErr);
    	// The state is set before the callback runs, so the callback already sees the error state.
    	owner.currentState = -1;
        owner.cleanSurfaceView();
        
        if (owner.playerCallback != null) {
        	owner.playerCallback.onError(frameworkErr, implErr);
        }
        if (owner.mediaController != null) {
        	owner.mediaController.hide();
        }
        // Subtitle cleanup runs only when a subtitle object exists, but hideSubtitle below runs in
        // every case.
        if (owner.subtitles != null) {
        	owner.subtitles.stop();
        	owner.subtitles.reset();
        	owner.subtitles.setListener(null);
        	owner.clearSubtitleTrackList();
        }
        owner.hideSubtitle();
    	return true;
	}
}
