package com.nd.hilauncherdev.kitset.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Restarts the launcher after its data changed (a restore, a card coming back).
 */
public final class LauncherUtil {

	/** Removes the launcher's notifications, which belong to the old data, and restarts it. */
	public static void restartAndClearNotifications(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancelAll();
		}
		DeviceUtils.restartLauncher(context);
	}
}
