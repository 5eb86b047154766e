/*
 * Receiver that redraws the battery notification on each broadcast from the stored static level
 * and charging values; the intent's contents are not read.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

final class CustomBatteryReceiver extends HiBroadcastReceiver {
    final BatteryNotificationService service;

    CustomBatteryReceiver(BatteryNotificationService notificationService) {
        super();
        service = notificationService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Skipped while the notification is disabled or the screen is off; the draw uses the
        // broadcast's context and passes false.
        if ((BatteryNotificationService.enabled) && (BatteryNotificationService.screenOn))
            SystemToggles.updateBatteryState(context, BatteryNotificationService.batteryLevel, BatteryNotificationService.charging, false);
    }
}
