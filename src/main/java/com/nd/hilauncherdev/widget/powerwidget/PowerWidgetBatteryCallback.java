/*
 * Service callback that runs once the battery service binds. It copies the service's trickle state
 * and remaining milliseconds into PowerWidgetView, marks the time and level dirty, and then
 * redraws the text and icon.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryServiceCallback;

/** 电量监听器 */
final class PowerWidgetBatteryCallback implements BatteryServiceCallback {
    final PowerWidgetView view;

	@Override
	public final void onConnected() {
		PowerWidgetView.charging = view.batteryServiceConnection.queryTrickle();
		view.remainingMillis = view.batteryServiceConnection.queryLeftMillis();
		//reset

		view.timeDirty = true;
		view.levelDirty = true;
		view.updateTimeText();
		view.updateBatteryIcon();
	}

	PowerWidgetBatteryCallback(PowerWidgetView view) {
        this.view = view;
    }
}
