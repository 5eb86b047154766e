/*
 * Receiver that, on each broadcast, refreshes the battery notification from the intent while the
 * notification is enabled and the screen is on.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

final class BatteryChangedReceiver extends HiBroadcastReceiver {
    final BatteryNotificationService service;

    BatteryChangedReceiver(BatteryNotificationService notificationService) {
        super();
        service = notificationService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // When either flag is false the intent is dropped, so the static level and charging values
        // keep their last screen-on readings, which ScreenStateReceiver then redraws from.
        if ((BatteryNotificationService.enabled) && (BatteryNotificationService.screenOn)) {
            // These static fields are the shared values every other receiver and the refresh
            // handler redraw from.
            BatteryNotificationService.batteryLevel = SystemToggles.getLevelPercent(intent);
            BatteryNotificationService.charging = SystemToggles.isCharging(intent);
            SystemToggles.updateBatteryState(context, BatteryNotificationService.batteryLevel, BatteryNotificationService.charging, false);
        }
    }
}
