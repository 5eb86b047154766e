/*
 * Posts one notification under a fixed id when run, so each post replaces the earlier one with
 * that id; any exception from the manager is printed rather than propagated.
 */
package com.nd.hilauncherdev.myphone.battery.util;

import android.app.Notification;
import android.app.NotificationManager;

final class AltNotificationPoster implements Runnable {
    private final NotificationManager manager;
    private final Notification notification;
    
    AltNotificationPoster(NotificationManager manager, Notification notification) {
        this.manager = manager;
        this.notification = notification;
    }
    
    /** @inheritDoc */
    @Override
    public void run() {
		try{
			manager.notify(2131430022, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }       
}
