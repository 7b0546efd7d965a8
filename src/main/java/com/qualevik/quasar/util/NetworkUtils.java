/*
 * Gathers network details: a MAC address for wlan0 or eth0, switching Wi-Fi on, and a connectivity
 * check. getMacAddress tries the STALKERMAC preference first, then the interface's sysfs address
 * file, then the NetworkInterface API, and caches the first non-empty result in that preference.
 * checkNetwork also stores its result in the static connected flag and broadcasts a status
 * message.
 */
package com.qualevik.quasar.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.qualevik.quasar.AppStrings;
import com.qualevik.quasar.DeviceType;
import com.qualevik.quasar.PrefUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

public final class NetworkUtils
{
	/**
	 * Holds the latest checkNetwork result and is false until the first check.
	 */
	public static boolean connected = false;

	/**
	 * Once a MAC is cached, it is returned whatever bWifi says. The result is null when neither
	 * source yields an address, and "" when the interface reports an empty one.
	 */
	public static String getMacAddress(final Context context, final boolean bWifi)
	{
		String name = "";
		String s2 = "";

		name = PrefUtil.get(context, "STALKERMAC", "");

		if (name.isEmpty()) {
			if (bWifi) {
				s2 += "/sys/class/net/" + "wlan0" + "/address";
			} else {
				s2 += "/sys/class/net/" + "eth0" + "/address";
			}

			File file = new File(s2);

			if (file.exists()) {
				String s = null;
				FileInputStream fis = null;

				try {
					fis = new FileInputStream(file);

					s = readStream(fis);
				} catch (final FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (final IOException e) {
							e.printStackTrace();
						}
					}
				}

				if (s != null) {
					String[] sMac = s.split(":");

					// The file holds six colon-separated hex pairs and a newline. Stripping
					// whitespace from each part removes that newline from the last one.
					if (sMac.length >= 6) {
						int[] iMac = new int[12];
						StringBuilder macBuilder = new StringBuilder();

						for (int i = 0; i < 6; i++) {
							iMac[i] = Integer.parseInt(sMac[i].replaceAll("\\s", ""), 16);
							if (i < 5) {
								// Each part is reprinted as two uppercase hex digits, so a part
								// "b" becomes "0B" and "ff" becomes "FF".
								macBuilder.append(String.format("%02X:", iMac[i]));
							} else {
								macBuilder.append(String.format("%02X", iMac[i]));
							}
						}

						name = macBuilder.toString();
					} else {
						// Too few parts, a missing file or a failed read set name to null, so the
						// NetworkInterface fallback below runs.
						name = null;
					}
				} else {
					name = null;
				}
			} else {
				name = null;
			}

			if (name != null && !name.isEmpty()) {
				PrefUtil.put(context, "STALKERMAC", name);
			} else {
				if (bWifi) {
					byte[] macBytes = getHardwareAddress("wlan0");
					int[] mac = new int[12];
					StringBuilder res1 = new StringBuilder();

					if (macBytes != null) {
						for (int i = 0; i < macBytes.length; i++) {
							mac[i] = (int)macBytes[i];
							// %02X prints a negative byte as its unsigned value, so -1 becomes
							// "FF".
							res1.append(String.format("%02X:", macBytes[i]));
						}

						if (res1.length() > 0) {
							// Drops the trailing colon. An empty address leaves name empty, so
							// nothing is cached.
							res1.deleteCharAt(res1.length() - 1);
						}

						name = res1.toString();
					}
				} else {
					byte[] macBytes = getHardwareAddress("eth0");
					int[] mac = new int[12];
					StringBuilder res1 = new StringBuilder();

					if (macBytes != null) {
						for (int i = 0; i < macBytes.length; i++) {
							Log.d("Utils", i + " eth0 macadd : " + macBytes[i]);
							mac[i] = (int)macBytes[i];
							res1.append(String.format("%02X:", macBytes[i]));
						}

						if (res1.length() > 0) {
							res1.deleteCharAt(res1.length() - 1);
						}

						name = res1.toString();
					}
				}

				if (name != null && !name.isEmpty()) {
					PrefUtil.put(context, "STALKERMAC", name);
				}
			}
		}

		return name;
	}

	/**
	 * The \A delimiter matches only at the start of input, so next() returns the whole stream as
	 * one token. An empty stream throws NoSuchElementException and yields "" instead.
	 */
	private static String readStream(final InputStream in)
	{
		String s = null;
		try
		{
			final Scanner scan = new Scanner(in).useDelimiter("\\A");
			s = scan.next();
		}
		catch (final NoSuchElementException e) {
			s = "";
		}
		return s;
	}

	public static void enableWifi(final Context context)
	{
		final WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		if (wifi != null && !wifi.isWifiEnabled())
		{
			wifi.setWifiEnabled(true);
		}
	}

	/**
	 * Returns the address of the first interface whose name equals iface, ignoring case, or of the
	 * first interface listed when iface is null. The result is null when no name matches, when
	 * listing throws, or when the interface has no hardware address.
	 */
	private static byte[] getHardwareAddress(final String iface)
	{
		try {
			final List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			if (interfaces == null) {
				return null;
			}

			for (final NetworkInterface networkInterface : interfaces) {
				if (iface != null && !networkInterface.getName().equalsIgnoreCase(iface)) continue;

				return networkInterface.getHardwareAddress();
			}
		} catch (final Exception ex) {
			// do nothing
		}
		return null;
	}

	/**
	 * Mobile data counts only when the platform is MOB, while Wi-Fi or Ethernet count on any
	 * platform. A broadcast reports the outcome either way.
	 */
	public static boolean checkNetwork(final Context context)
	{
		connected = false;
		final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (AppStrings.platform == DeviceType.MOB) {
			final NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobile != null && mobile.isConnected()){
				connected = true;
			}
		}
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo != null && networkInfo.isConnected()){
			connected = true;
		}
		networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		if (networkInfo != null && networkInfo.isConnected()){
			connected = true;
		}

		if (!connected) {
			final Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
			intent.putExtra("DLMSG", "Please, Check Network!!");
			context.sendBroadcast(intent);
		} else {
			final Intent intent = new Intent("com.qualevik.stalker.intent.action.GETDOWNLOADMSG");
			intent.putExtra("DLMSG", "Network is OK");
			context.sendBroadcast(intent);
		}

		return connected;
	}
}
