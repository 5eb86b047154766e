/*
 * A Runnable that posts one prepared Notification under a fixed id, so posting again replaces the
 * notification already shown under that id.
 */
package com.nd.hilauncherdev.myphone.battery.storage;

import android.app.Notification;
import android.app.NotificationManager;

final class ShowAlertNotificationTask implements Runnable {
	
	private final NotificationManager manager;
	
	private final Notification notification;
	
	ShowAlertNotificationTask(NotificationManager manager, Notification n) {
		this.manager = manager;
		this.notification = n;
	}
	
	@Override
	public final void run() {
		// Exceptions from notify are printed and swallowed, so none escapes run.
		try {
			manager.notify(2131430084, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
