/*
 * Service callback for PowerWidgetView4x2. Once bound, it reads the trickle state into the shared
 * static flag and the remaining milliseconds into leftMinutes, sets both update flags, and then
 * recomputes the duration digits and the icon.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryServiceCallback;

/** 电量监听器 */
final class PowerWidgetView4x2BatteryCallback implements BatteryServiceCallback {
    final PowerWidgetView4x2 view;

	@Override
	public final void onConnected() {
		PowerWidgetView4x2.trickleCharging = view.batteryServiceConnection.queryTrickle();
		view.leftMinutes = view.batteryServiceConnection.queryLeftMillis();

		//reset
		view.needsBatteryUpdate = true;
		view.needsIconUpdate = true;

		view.updateBatteryInfo();
		view.updateBatteryIcon();
	}

	PowerWidgetView4x2BatteryCallback(PowerWidgetView4x2 view) {
        this.view = view;
    }
}
