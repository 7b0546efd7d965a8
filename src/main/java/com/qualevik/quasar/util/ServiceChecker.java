/*
 * Scans every running service the activity manager reports and returns true on the first whose
 * class name equals serviceClassName exactly, or false when none does.
 */
package com.qualevik.quasar.util;

import android.app.ActivityManager;
import android.content.Context;

public final class ServiceChecker
{
	public static boolean isServiceRunning(final Context context, final String serviceClassName)
	{
		final ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		for (final ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceInfo.service.getClassName().equals(serviceClassName)) {
				return true;
			}
		}
		return false;
	}
}
