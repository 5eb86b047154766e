/*
 * Handler that redraws the battery notification from the stored static level and charging values
 * whenever any message arrives.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

final class BatteryRefreshHandler extends Handler {
    final BatteryNotificationService service;

    BatteryRefreshHandler(BatteryNotificationService notificationService) {
        service = notificationService;
    }

    @Override
    public final void handleMessage(Message message) {
        // The message content is ignored; nothing is drawn while the notification is disabled or
        // the screen is off, and false is passed as the last argument.
        if ((BatteryNotificationService.enabled) && (BatteryNotificationService.screenOn))
            SystemToggles.updateBatteryState(service.context, BatteryNotificationService.batteryLevel, BatteryNotificationService.charging, false);
    }
}
