/*
 * Builds the traffic line for the notification from monthly total and remaining-traffic extras,
 * picking a fixed string resource or a prefix plus formatted amount. The text is cached in
 * BatteryNotificationService.flowText and pushed to the notification only when it changes, either
 * as a full update with the screen on or as a stored title with the screen off.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringHelper;

final class NetTrafficReceiver extends HiBroadcastReceiver {
    final BatteryNotificationService service;

    NetTrafficReceiver(BatteryNotificationService notificationService) {
        super();
        service = notificationService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Runs when enabled and either the broadcast sets stateBar or no text exists yet, as after
        // NotificationFlowReceiver clears flowText.
        if ((BatteryNotificationService.enabled) && ((intent.getBooleanExtra("stateBar", false)) || (BatteryNotificationService.flowText == null))) {
            // A missing monthTotal defaults to -1, which selects the fixed resource text below
            // instead of an amount.
            float f1 = intent.getFloatExtra("monthTotal", -1.0F);
            float f2 = intent.getFloatExtra("monthTotalLeft", 0.0F);
            String str;
            // With the start_net_lis setting off, one fixed resource string is used whatever the
            // extras hold.
            if (!FlowMonitoringHelper.getBooleanSetting("start_net_lis"))
                str = service.getString(2131427990);
            else {
                if (f1 < 0.0F) {
                    str = service.getString(2131427991);
                } else {
                    String str2 = service.getString(2131427992);
                    // A negative remainder switches to another prefix and is shown as a positive
                    // amount: -20.5 becomes that prefix plus formatFlow(20.5).
                    if (f2 < 0.0F) {
                        str2 = service.getString(2131427993);
                        f2 = -f2;
                    }
                    str = str2 + FlowMonitoringHelper.formatFlow(f2);
                }
            }

            // Equal text causes no update, so repeated broadcasts with unchanged figures leave the
            // notification alone.
            if (!str.equals(BatteryNotificationService.flowText)) {
                BatteryNotificationService.flowText = str;
                // The screen state is checked only here, so the text is still cached and stored as
                // the title while the screen is off.
                if (BatteryNotificationService.screenOn)
                    SystemToggles.updateStatusNotification(context, BatteryNotificationService.flowText);
                else
                    SystemToggles.setTitleText(BatteryNotificationService.flowText);
            }
        }
    }
}
