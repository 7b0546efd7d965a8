/*
 * Loads a subtitle file into the SubManager singleton, using a charset picked from the default
 * locale, and hands the text for a playback time to a SubtitleListener. SubtitleHandler reads the
 * package-private player, listener, offset, status and handler fields directly to poll the player
 * position. start must come first, because active gates displayAt and displayOffset. stop clears
 * that flag and removes queued poll messages.
 */
package com.qualevik.subclass;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.qualevik.subclass.subtitle.subtitleparser.SubID;
import com.qualevik.subclass.subtitle.subtitleview.SubManager;

import java.util.Locale;

public final class SubtitleController {
	String logTag = "Subtitle";
	/**
	 * While this is null, the handler logs an error and drops every message.
	 */
	MediaPlayer player;
	SubtitleListener listener;
	/*  
	 *  Added to the playback position when the subtitle for it is looked up.
	 */
	int offset = 0;
	private boolean active = false;
	/**
	 * The no-argument Handler constructor binds to the current thread's Looper, so the controller
	 * must be created on a thread that has one.
	 */
	Handler handler = new SubtitleHandler(this);
	
	/**
	 * Single-slot arrays indexed by 0. status becomes 1 after text is delivered and 2 on reset.
	 */
	int[] status = new int[1];
	private int[] indexes = new int[1];
	private int[] pending = new int[1];
	private String[] lastText = new String[1];
	
	
	/**
	 * Looks up time as given; the stored offset is not added here.
	 */
	public final void displayAt(int time) {
		if (this.active) {
			final String text = 
				SubManager.getinstance().getSubData(time).getSubString();

			if (this.listener != null) {
				listener.onSubtitle(text);
				status[0] = 1;
			}
		}
	}
	
	/**
	 * Adds the argument to the stored offset, so with offset 200 and an argument of 1000 the
	 * lookup is at 1200. Unlike the handler, a negative sum is not clamped to 0.
	 */
	public final void displayOffset(int offset) {
		if (this.active) {
			final String text = 
				SubManager.getinstance().getSubData(this.offset+offset).getSubString();

			if (this.listener != null) {
				listener.onSubtitle(text);
				status[0] = 1;
			}
		}
	}

	public final int getOffset() {
		return this.offset;
	}
	
	public final void reset() {
		for(int list = 0; list <= 0; list++) {
			this.status[list] = 2;
			this.indexes[list] = 0;
			this.pending[list] = 0;
			this.lastText[list] = " ";
		}
	}
	
	public final void setListener(SubtitleListener listener) {
		this.listener = listener;
	}
	
	public final int setOffset(int offset) {
		return this.offset = offset;
	}

	/**
	 * Marks the controller active even if loading fails, because exceptions from setFile are only
	 * logged. Polling does not start here; message 1 or 2 must be sent to the handler.
	 */
	public final void start(MediaPlayer mp, final String filename) {
		this.active = true;
		this.player = mp;

		SubManager.getinstance();
		
		String localeString = null;
		Locale curLocale = Locale.getDefault();
		Log.d(logTag, "Local is " + curLocale.toString());
		
        // zh_CN selects GB2312, zh_TW selects BIG5, and every other locale selects EUC-KR.
        if (curLocale.toString().equals("zh_CN")) {
        	localeString = new String("GB2312");
        } else if (curLocale.toString().equals("zh_TW")) {
        	localeString = new String("BIG5");
        } else {
        	localeString = new String("EUC-KR");
        } 
		
		SubID mSubID = new SubID(filename, 0);
		
		try{
			Log.d(logTag, 
					"SubManager.getinstance().setFile(mSubID, mLocaleString):" 
					+ SubManager.getinstance().setFile(mSubID, localeString));
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void stop() {
		this.active = false;
		SubManager.getinstance().closeSubtitle();
        // Removing message 1 ends the self-reposting poll loop in SubtitleHandler.
        handler.removeMessages(1);
	}
}
