/*
 * Runnable that posts a notification under its own fixed id, separate from
 * AltNotificationPoster's, so a new post replaces only its own earlier one; failures are printed
 * and swallowed.
 */
package com.nd.hilauncherdev.myphone.battery.util;

import android.app.Notification;
import android.app.NotificationManager;

final class NotificationPoster implements Runnable {
    private final NotificationManager manager;
    private final Notification notification;
    
    NotificationPoster(NotificationManager manager, Notification notification) {
        this.manager = manager;
        this.notification = notification;
    }
    
    /** @inheritDoc */
    @Override
    public void run() {
		try{
			manager.notify(2130903075, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }       
}
