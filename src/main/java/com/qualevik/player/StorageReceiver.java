/*
 * Closes the player when its local video file disappears. After an unmount, eject, removal or
 * bad-removal broadcast, and when the media scanner finishes, it checks whether the video path
 * still exists and finishes the activity if it does not; streaming sources are not closed here.
 */
package com.qualevik.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.io.File;

final class StorageReceiver extends BroadcastReceiver {

	final MovieActivity activity;

	private StorageReceiver(MovieActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * The byte argument only tells this constructor apart from the private one and is ignored.
	 */
	StorageReceiver(MovieActivity mainactivity, byte unused) {
		this(mainactivity);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		File file = null;
		String s = intent.getAction();

		// This debug log reads intent.getData(), so it expects the broadcast to carry a data URI.
		if (MovieActivity.DEBUG) Log.i("Daon Player", "===========" + intent.getData().getPath());
		if (s.equals("android.intent.action.MEDIA_UNMOUNTED") || s.equals("android.intent.action.MEDIA_EJECT")
				|| s.equals("android.intent.action.MEDIA_REMOVED") || s.equals("android.intent.action.MEDIA_BAD_REMOVAL")) {
			if (MovieActivity.DEBUG) Log.d("Daon Player", " ACTION_MEDIA_UNMOUNTED ");

			file = new File(activity.videoUri.getPath());
			if (activity.sourceType == SourceType.LOCALFILE) {
				if (!file.exists()) {
					// The video view is released and the progress bar hidden before finish, so
					// playback stops while the activity closes.
					activity.videoView.release();
					if (activity.progressBar.getVisibility() == View.VISIBLE) {
						activity.progressBar.setVisibility(View.GONE);
					}
					activity.finish();
				}
			}

		}
		// Needs no action when the scanner starts; only a finished scan repeats the existence
		// check.
		if (s.equals("android.intent.action.MEDIA_SCANNER_STARTED")) {

		} else if (s.equals("android.intent.action.MEDIA_SCANNER_FINISHED")) {
			file = new File(activity.videoUri.getPath());
			if (activity.sourceType == SourceType.LOCALFILE) {

				if (!file.exists()) {
					activity.videoView.release();
					if (activity.progressBar.getVisibility() == View.VISIBLE) {
						activity.progressBar.setVisibility(View.GONE);
					}
					activity.finish();
				}
			}

		}
	}

}
