/*
 * Reacts to player events for the movie activity. On prepare it hides the progress bar, starts
 * playback and shows the subtitle file if SubtitleLoader has one. Both error callbacks hide the
 * progress bar and the load-rate view and release the video view, and completion finishes the
 * activity. Buffering events are ignored.
 */
package com.qualevik.quasar;

import android.view.View;

import com.qualevik.player.subtitle.SubtitleLoader;

final class MoviePlayerListener implements PlayerListener2 {
    final MovieActivity activity;

    MoviePlayerListener (MovieActivity activity) {
        this.activity = activity;
    }

    public final void onPrepared() {
        // A visibility of 0 is View.VISIBLE, so only a visible bar is hidden.
        if (activity.progressBar.getVisibility() == 0)
            activity.progressBar.setVisibility(View.GONE);
        activity.videoView.startPlayback();
        if (SubtitleLoader.getFile() != null)
            activity.videoView.showSubtitle(SubtitleLoader.getFile());
    }

    public final void onError(int what, int extra) {
        if (activity.progressBar.getVisibility() == 0)
            activity.progressBar.setVisibility(View.GONE);
        // The video view is released, but the activity stays open after an error.
        activity.videoView.release();
        activity.loadRateView.setVisibility(View.GONE);
    }

    public final void onBuffering(boolean seeking) {
    }

    public final void onCompletion() {
        activity.loadRateView.setVisibility(View.GONE);
        activity.finish();
    }

    public final void onError() {
        if (activity.progressBar.getVisibility() == 0)
            activity.progressBar.setVisibility(View.GONE);
        activity.videoView.release();
        activity.loadRateView.setVisibility(View.GONE);
    }
}
