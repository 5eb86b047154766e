/*
 * Answers network questions from the active network of AppContext.appContext and gives the version
 * name the records carry; isOnline, isWifiConnected and getNetworkType only pass on to
 * isNetworkAvailable, isWifi and getNetMode.
 */
package com.nd.analytics.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's network and the program's version, as the records note them.
 */
final class DeviceMetrics {

	/** Network modes: none, Wi-Fi, mobile. */
	static final int NET_NONE = 0;
	static final int NET_WIFI = 1;
	static final int NET_MOBILE = 2;

	/**
	 * Null when AppContext.appContext is not set yet or there is no active network, which every
	 * caller reads as no network.
	 */
	private static NetworkInfo activeNetwork() {
		Context context = AppContext.appContext;
		ConnectivityManager cm = context == null ? null
				: (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	static boolean isNetworkAvailable() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	static boolean isOnline() {
		return isNetworkAvailable();
	}

	static boolean isWifi() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	static boolean isWifiConnected() {
		return isWifi();
	}

	static int getNetMode() {
		if (!isNetworkAvailable()) {
			return NET_NONE;
		}
		// Any connected network other than Wi-Fi, such as Ethernet, counts as mobile (2).
		return isWifi() ? NET_WIFI : NET_MOBILE;
	}

	static int getNetworkType() {
		return getNetMode();
	}

	/** The program's version name, or the one the program set for the records. */
	static String getVersionName() {
		if (AppContext.customParamBuilder != null && AppContext.customParamBuilder.getVersionName() != null) {
			return AppContext.customParamBuilder.getVersionName();
		}
		Context context = AppContext.appContext;
		// Any failure, including an unset context, gives an empty name rather than null.
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
