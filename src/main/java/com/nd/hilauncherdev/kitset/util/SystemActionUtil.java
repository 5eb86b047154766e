package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

/**
 * The system action a home-screen gesture can be set to: opening the notifications.
 */
public final class SystemActionUtil {

	public static void performAction(Context context) {
		StatusBarUtil.expand(context);
	}
}
