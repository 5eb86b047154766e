/*
 * Re-reads the notification-bar control setting when the flow-switch broadcast arrives and stores
 * it in the service's shared enabled flag. When it is on, the battery state is redrawn from the
 * shared level and charging values with true as the last argument. When it is off, flowText is
 * cleared, so the next traffic update is accepted even without the stateBar extra.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.settings.SettingsStore;

final class NotificationBarFlowReceiver extends HiBroadcastReceiver {
    final BatteryNotificationService service;

    NotificationBarFlowReceiver(BatteryNotificationService service){
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent){
        BatteryNotificationService.enabled = SettingsStore.getInstance2().isNotificationBarControl();
        if (BatteryNotificationService.enabled) {
            SystemToggles.updateBatteryState(this.service.context, BatteryNotificationService.batteryLevel, BatteryNotificationService.charging,
                    true);
        } else
            BatteryNotificationService.flowText = null;
    }
}
