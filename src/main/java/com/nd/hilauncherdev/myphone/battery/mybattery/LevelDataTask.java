package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryUsageCalculator;

/**
 * Loads the apps' battery use for the usage page off the main thread.
 */
final class LevelDataTask implements Runnable {
	final MyBatteryActivity activity;

	LevelDataTask(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.uiHandler.obtainMessage(UiHandler.MSG_APPS,
				BatteryUsageCalculator.getInstance(activity.context).getAppPowerList()).sendToTarget();
	}
}
