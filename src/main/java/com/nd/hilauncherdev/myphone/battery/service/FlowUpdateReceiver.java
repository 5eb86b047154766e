/*
 * Takes traffic-update broadcasts and refreshes the flow line in the status bar. It acts only
 * while the notification control is enabled and either the broadcast carries stateBar true or no
 * flow text exists yet. The text comes from the service's buildFlowText and is pushed only when it
 * differs from the stored one. With the screen on the notification is posted; with it off only the
 * title text is stored.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

final class FlowUpdateReceiver extends HiBroadcastReceiver {
	final BatteryNotificationService service;

	FlowUpdateReceiver(BatteryNotificationService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (BatteryNotificationService.enabled
				&& (intent.getBooleanExtra("stateBar", false) || BatteryNotificationService.flowText == null)) {
			// A missing monthTotal defaults to -1, which buildFlowText turns into the setup
			// prompt.
			float total = intent.getFloatExtra("monthTotal", -1.0F);
			float remain = intent.getFloatExtra("monthTotalLeft", 0.0F);

			String flowText = service.buildFlowText(total, remain);

			if (!flowText.equals(BatteryNotificationService.flowText)) {
				BatteryNotificationService.flowText = flowText;
				if (BatteryNotificationService.screenOn) {
					SystemToggles.updateStatusNotification(context, BatteryNotificationService.flowText);
				} else {
					SystemToggles.setTitleText(BatteryNotificationService.flowText);
				}
			}
		}
	}
}
