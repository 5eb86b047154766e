/*
 * A Runnable that posts one prepared Notification under its own fixed id, distinct from
 * ShowAlertNotificationTask's, so the two can be shown side by side.
 */
package com.nd.hilauncherdev.myphone.battery.storage;

import android.app.Notification;
import android.app.NotificationManager;

final class ShowNotificationTask implements Runnable {
	
	private final NotificationManager manager;
	
	private final Notification notification;
	
	ShowNotificationTask(NotificationManager manager, Notification n) {
		this.manager = manager;
		this.notification = n;
	}
	
	@Override
	public final void run() {
		// Exceptions from notify are printed and swallowed, so none escapes run.
		try {
			manager.notify(2130903076, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
