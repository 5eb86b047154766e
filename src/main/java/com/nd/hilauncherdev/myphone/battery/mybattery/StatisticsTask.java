package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryUsageCalculator;

/**
 * Loads the ranking of what used the battery (screen, radio, wifi ...) off the main thread.
 */
final class StatisticsTask implements Runnable {
	final MyBatteryActivity activity;

	StatisticsTask(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.uiHandler.obtainMessage(UiHandler.MSG_USAGE,
				BatteryUsageCalculator.getInstance(activity.context).getPowerUsageList()).sendToTarget();
	}
}
