/*
 * Receiver that reloads whether notification-bar control is on into the shared enabled flag that
 * gates every other receiver, redrawing the notification when it is on.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.settings.SettingsManager;

final class NotificationFlowReceiver extends HiBroadcastReceiver {
    final BatteryNotificationService service;

    NotificationFlowReceiver(BatteryNotificationService notificationService) {
        service = notificationService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The setting is read again on every broadcast, so toggling it takes effect for all
        // receivers at their next event.
        BatteryNotificationService.enabled = SettingsManager.getInstance2().isNotificationBarControl();
        if (BatteryNotificationService.enabled) {
            // Passes true, the same value ScreenStateReceiver uses on screen-on, unlike the false
            // passed by routine refreshes.
            SystemToggles.updateBatteryState(service.context, BatteryNotificationService.batteryLevel, BatteryNotificationService.charging, true);
            return;
        }
        // Clearing the cached text makes NetTrafficReceiver rebuild it on its next broadcast even
        // without the stateBar extra.
        BatteryNotificationService.flowText = null;
    }
}
