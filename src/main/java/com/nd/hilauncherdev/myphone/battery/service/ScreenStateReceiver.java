/*
 * Tracks screen state in the shared screenOn flag that gates the other receivers, redrawing the
 * notification as soon as the screen turns on. Nothing changes while the notification is disabled.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

final class ScreenStateReceiver extends HiBroadcastReceiver {
    final BatteryNotificationService service;

    ScreenStateReceiver(BatteryNotificationService notificationService) {
        super();
        service = notificationService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (BatteryNotificationService.enabled) {
            // Only SCREEN_ON sets the flag; any other action, screen-off included, clears it.
            if ("android.intent.action.SCREEN_ON"
                    .equals(intent.getAction())) {
                BatteryNotificationService.screenOn = true;
                // An immediate redraw with the stored values, passing true, brings the
                // notification up to date after updates dropped while the screen was off.
                SystemToggles.updateBatteryState(service.context,
                        BatteryNotificationService.batteryLevel,
                        BatteryNotificationService.charging, true);
            } else
                BatteryNotificationService.screenOn = false;
        }
    }
}
