package com.qualevik.quasar;

/**
 * Where a played file comes from.
 */
public enum FileSourceType {
	
	/** A local file. */
	LOCALFILE,
	/** A streamed file. */
	STREAMFILE;
}
