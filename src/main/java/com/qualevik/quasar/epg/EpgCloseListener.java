/*
 * Callback through which the EPG page asks its host to close it.
 */
package com.qualevik.quasar.epg;

public abstract interface EpgCloseListener {	

	 public abstract void onClose();
	}
