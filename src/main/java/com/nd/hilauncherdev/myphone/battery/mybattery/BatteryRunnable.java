package com.nd.hilauncherdev.myphone.battery.mybattery;

/**
 * After the service's battery broadcast: redraws the remaining time and the charging steps.
 */
final class BatteryRunnable implements Runnable {
	final BatteryChangeReceiver receiver;

	BatteryRunnable(BatteryChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		MyBatteryActivity activity = receiver.activity;
		activity.manageLayout.updateBattery(null);
		activity.protectLayout.updateStatus(null);
	}
}
