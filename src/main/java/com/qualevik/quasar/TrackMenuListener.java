/*
 * Receives the chosen player track index and the menu's close request.
 */
package com.qualevik.quasar;

public interface TrackMenuListener {
	void onSelect(int index);
	void onClose();
}
