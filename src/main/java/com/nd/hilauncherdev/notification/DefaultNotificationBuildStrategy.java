/*
 * Copies the NotificationBuilder's fields into a ReflectiveNotificationBuilder and returns the
 * Notification it builds.
 */
package com.nd.hilauncherdev.notification;

import android.app.Notification;

/**
 * Notification的常规构造策略。
 */
final class DefaultNotificationBuildStrategy implements NotificationBuildStrategy {

	@Override
	public final Notification build(NotificationBuilder nb) {
		Notification result = null;
		ReflectiveNotificationBuilder rnb = new ReflectiveNotificationBuilder(nb.context, nb.notification, nb.title, nb.text, nb.contentIntent, nb.largeIcon, nb.priority);
		// Any exception from the reflective build is printed and swallowed, so the caller receives
		// null instead.
		try {
			result = rnb.build();
		} catch (Exception e) {
			e.printStackTrace();
		}


		return result;
	}

}
