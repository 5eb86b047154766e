package com.nd.hilauncherdev.myphone.battery.mybattery;

/**
 * A switch changed while the screen was away: works out the optimisation state again.
 */
final class BluetoothChangeTask implements Runnable {
	final MyBatteryActivity activity;

	BluetoothChangeTask(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.batteryDataManager != null) {
			activity.batteryDataManager.loadSettings(activity.context);
			activity.uiHandler.sendEmptyMessage(UiHandler.MSG_MANAGE);
		}
	}
}
