/*
 * Forwards broadcast intents to the bound M3uBrowserView: the close-window action closes its
 * player callback, and the ad-view resume and pause actions resume or pause its ad view, each only
 * when that target is set.
 */
package com.qualevik.quasar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Handles close window and ad view broadcasts. */
final class AdActionReceiver extends BroadcastReceiver
{
    final M3uBrowserView activity; 
	
    /**
     * Constructs the receiver.
     * @param a the associated M3uBrowserView instance
     */
	private AdActionReceiver (M3uBrowserView a) 
	{
		activity = a;
	}

	/**
	 * The byte argument is never read; this is the only constructor callable from outside the
	 * class.
	 */
	AdActionReceiver (M3uBrowserView a, byte marker) 
	{
		this(a);
	}

	///{@inheritDoc}
	@Override
	public final void onReceive(Context context, Intent intent) 
	{
	    // getAction() must return a non-null action here, since equals is called on it.
	    String action = intent.getAction();
		if (action.equals("com.qualevik.stalker.intent.action.CLOSEWINDOW") &&
				activity.playerCallback != null)
		{
        	activity.playerCallback.close();
		}
		if (action.equals("com.qualevik.stalker.intent.action.ADVIEWRESUME") &&
				activity.adView != null)
		{
        	activity.adView.resume();
		}
		if (action.equals("com.qualevik.stalker.intent.action.ADVIEWPAUSE") &&
				activity.adView != null)
		{
        	activity.adView.pause();
		}    
    }
}
