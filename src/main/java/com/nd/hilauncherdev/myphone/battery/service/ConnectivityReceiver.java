/*
 * Receiver that redraws the battery notification on each broadcast, using the stored static level
 * and charging state rather than anything in the intent.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

final class ConnectivityReceiver extends HiBroadcastReceiver {
    final BatteryNotificationService service;

    ConnectivityReceiver(BatteryNotificationService notificationService) {
        super();
        service = notificationService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // This redraw uses the service's context, not the context handed to onReceive, and is
        // skipped while disabled or while the screen is off.
        if ((BatteryNotificationService.enabled) && (BatteryNotificationService.screenOn))
            SystemToggles.updateBatteryState(service.context, BatteryNotificationService.batteryLevel, BatteryNotificationService.charging, false);
    }
}
