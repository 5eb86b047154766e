package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.Intent;

/**
 * An application dropped on the launcher's update zone: the market page of the package opens.
 */
public final class LauncherUpdateHelper {

	public static void notifyLauncherUpdate(Context context, String packageName) {
		MarketUtil.openMarket(context, packageName);
	}
}
