package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;

/**
 * After a system battery broadcast: shows its level and charging state.
 */
final class BatteryIntentRunnable implements Runnable {
	final BatteryChangeReceiver receiver;
	private final Intent intent;

	BatteryIntentRunnable(BatteryChangeReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public final void run() {
		MyBatteryActivity activity = receiver.activity;
		activity.manageLayout.updateBattery(intent);
		activity.protectLayout.updateStatus(intent);
	}
}
