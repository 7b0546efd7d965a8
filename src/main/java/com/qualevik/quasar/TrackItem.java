/*
 * Holds one audio track and its index in the player's track array.
 */
package com.qualevik.quasar;

import android.media.MediaPlayer;

public final class TrackItem {
	public MediaPlayer.TrackInfo trackInfo;
	public int index;
}
