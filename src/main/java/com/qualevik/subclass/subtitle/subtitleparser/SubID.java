package com.qualevik.subclass.subtitle.subtitleparser;

/**
 * Names a subtitle file and, for a SAMI file holding several languages, the index of the
 * language class to show (0 is the first class in the file).
 */
public final class SubID {
	public final String filename;
	public final int index;

	public SubID(String filename, int index) {
		this.filename = filename;
		this.index = index;
	}
}
