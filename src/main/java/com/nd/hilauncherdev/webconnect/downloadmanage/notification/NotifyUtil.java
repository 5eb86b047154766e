package com.nd.hilauncherdev.webconnect.downloadmanage.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Status bar notices of downloads.
 */
public final class NotifyUtil {

	private NotifyUtil() {
	}

	public static void cancelNotification(Context context, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	/** Shows the title as a finished download that opens the intent. */
	public static void sendNotification(Context context, String title, PendingIntent intent) {
		DownloadNotifier.notifyFinished(context, title, intent);
	}
}
