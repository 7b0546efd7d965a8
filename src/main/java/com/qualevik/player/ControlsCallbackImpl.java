/*
 * Applies the control callbacks to a MovieActivity's progress bar, load-rate view and video view,
 * so that playback events change what that activity shows.
 */
package com.qualevik.player;

import android.view.View;

final class ControlsCallbackImpl implements ControlsCallback {
    final MovieActivity activity;

    ControlsCallbackImpl(MovieActivity movieactivity) {
        this.activity = movieactivity;
    }

    @Override
    public void hideControls() {
        // The progress bar is hidden only if it is visible, then playback starts; PreparedListener
        // reaches this once the media is prepared.
        if (this.activity.progressBar.getVisibility() == View.VISIBLE)
            this.activity.progressBar.setVisibility(View.GONE);
        
        this.activity.videoView.startPlayback();
    }

    @Override
    public void exitPlayer() {
    	this.activity.loadRateView.setVisibility(View.GONE);
    	this.activity.finish();
    }

    @Override
    public void suspendControls() {
        if (this.activity.progressBar.getVisibility() == View.VISIBLE)
            this.activity.progressBar.setVisibility(View.GONE);
        
        // Unlike exitPlayer, this leaves the activity open after the video view is released.
        this.activity.videoView.release();
        this.activity.loadRateView.setVisibility(View.GONE);
    }
    
}
