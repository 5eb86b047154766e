package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;

/**
 * After a mode was applied: shows the time the broadcast estimates for it, and reloads the mode
 * list so the mode in use is marked.
 */
final class PatternChangeRunnable implements Runnable {
	final BatteryChangeReceiver receiver;
	private final Intent intent;

	PatternChangeRunnable(BatteryChangeReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public final void run() {
		receiver.activity.manageLayout.updateBattery(intent);
		receiver.activity.scheduleRefresh(1);
	}
}
