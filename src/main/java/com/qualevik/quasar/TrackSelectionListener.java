/*
 * Handles the audio track menu. Closing dismisses audioDialog, and a selection reaches the media
 * player only under the conditions checked in onSelect.
 */
package com.qualevik.quasar;

import com.qualevik.quasar.media.MediaConfig;

final class TrackSelectionListener implements TrackMenuListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new track selection listener.
     *
     * @param activity the enclosing activity
     */
    TrackSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        activity.audioDialog.dismiss();
    }

    @Override
    public final void onSelect(int track) {
    	// The track is applied only with the INTERNAL or INTER_EXTERNAL engine and a nonzero state
    	// on the first registry channel. The channel lookup is skipped when the engine test fails.
    	if ((MediaConfig.loadPlayerOption( activity ) == PlayerEngine.INTERNAL || MediaConfig.loadPlayerOption( activity ) == PlayerEngine.INTER_EXTERNAL)
        		&& ChannelRegistry.getChannels().get(0).state != 0) 
        {
	 		if (activity.mediaController.getMediaPlayer() != null) {
	        	activity.mediaController.getMediaPlayer().selectTrack(track);
	        }
        }
    }
}
