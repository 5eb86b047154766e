package com.nd.hilauncherdev.shop.util;

import android.content.Context;

import com.nd.hilauncherdev.shop.helper.ShopAnalytics;

/**
 * The shop's click and event counts, by label, under the names the shop's screens call them.
 */
public final class ShopStatistics {

	private ShopStatistics() {
	}

	public static void logEvent(Context context, String label) {
		ShopAnalytics.reportEvent(context, label);
	}

	public static void onEvent(Context context, String label) {
		ShopAnalytics.reportEvent(context, label);
	}

	public static void recordEvent(Context context, String label) {
		ShopAnalytics.reportEvent(context, label);
	}
}
