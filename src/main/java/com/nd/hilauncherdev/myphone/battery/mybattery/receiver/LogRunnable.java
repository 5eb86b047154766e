/*
 * Calls recordAppUsage once per run on whichever thread executes it, catching any Exception so
 * that a failed record does not escape run.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.receiver;

import android.content.Context;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryUsageCalculator;

/**
 * Records the apps' current battery use, off the receiver's thread.
 */
final class LogRunnable implements Runnable {
	final BatteryPointLogReceiver receiver;
	private final Context context;

	LogRunnable(BatteryPointLogReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			BatteryUsageCalculator.getInstance(context).recordAppUsage();
		} catch (Exception e) {
			// The failure is only printed; nothing is retried and the receiver is not told.
			e.printStackTrace();
		}
	}
}
