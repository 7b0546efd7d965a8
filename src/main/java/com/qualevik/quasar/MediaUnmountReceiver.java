package com.qualevik.quasar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.io.File;

/**
 * Closes the movie activity when the storage holding the played file goes away.
 */
final class MediaUnmountReceiver extends BroadcastReceiver {

	/**
	 * Holding the activity lets the receiver release its player and close it directly.
	 */
	final MovieActivity activity;

	private MediaUnmountReceiver(MovieActivity activity) {
		this.activity= activity;
	}

	MediaUnmountReceiver(MovieActivity activity, byte unused) {
		this(activity);
	}

	/**
	 * Releases the player and finishes the activity if the played file no longer
	 * exists after an unmount, eject, removal or a finished media scan.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action 	= intent.getAction();

		if (MovieActivity.debug) {
			Log.i("Daon Player", "===========" +intent.getData().getPath());
		}
		// All four removal actions share one rule: the activity closes only if the played file is
		// gone, so losing some other volume leaves playback running.
		if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED) ||
				action.equals(Intent.ACTION_MEDIA_EJECT) ||
				action.equals(Intent.ACTION_MEDIA_REMOVED) ||
				action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
			if (MovieActivity.debug) {
				Log.d("Daon Player", " ACTION_MEDIA_UNMOUNTED ");
			}
			String filePath = activity.uri.getPath();
			File videoFile = new File(filePath);
			if (videoFile.exists() == false) {
				activity.videoView.release();
				
				if (activity.progressBar.getVisibility() == View.VISIBLE) {
					activity.progressBar.setVisibility(View.GONE);
				}
				activity.finish();
			}
		}

		// A started scan does nothing. A finished scan repeats the existence check, which catches
		// files removed while scanning.
		if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {

		} else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
			String filePath = activity.uri.getPath();
			File videoFile = new File(filePath);
			if (videoFile.exists() == false) {
				activity.videoView.release();

				if (activity.progressBar.getVisibility() == View.VISIBLE) {
					activity.progressBar.setVisibility(View.GONE);
				}
				activity.finish();
			}
		}
	}
}
