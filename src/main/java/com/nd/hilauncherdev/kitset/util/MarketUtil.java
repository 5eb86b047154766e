package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The application market.
 */
public final class MarketUtil {

	/** The market's page of the package. */
	public static boolean openMarket(Context context, String packageName) {
		return ActivityLauncher.startActivitySafely(context,
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	/** The market's list of the installed applications (to update them). */
	public static boolean openMarketAppManager(Context context) {
		return ActivityLauncher.startActivitySafely(context,
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://myapps")));
	}
}
