/*
 * Broadcast receiver bound to an M3uBrowserView whose onReceive ignores every intent; it can be
 * created only through the constructor taking a byte, whose value is never read.
 */
package com.qualevik.quasar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UnusedBroadcastReceiver extends BroadcastReceiver
{
    final M3uBrowserView activity; 
	
	private UnusedBroadcastReceiver (M3uBrowserView a) 
	{
		activity = a;
	}

	UnusedBroadcastReceiver (M3uBrowserView a, byte marker) 
	{
		this(a);
	}
	
	/// {@inheritDoc}
	@Override
	public final void onReceive(Context context, Intent intent) 
	{
	}
}
