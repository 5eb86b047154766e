package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;

import java.util.List;

/**
 * Loads the modes and the time switches off the main thread; the first load (2) also works out
 * what the optimisation page shows.
 */
final class RefreshTask implements Runnable {
	final MyBatteryActivity activity;
	private final int kind;

	RefreshTask(MyBatteryActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public final void run() {
		BatteryPrefs prefs = BatteryPrefs.getInstance(activity.context);
		List[] lists = new List[] { prefs.loadPatterns(), prefs.loadTimeSlots() };
		activity.uiHandler.obtainMessage(UiHandler.MSG_LISTS, lists).sendToTarget();
		if (kind == 2 && activity.batteryDataManager != null) {
			activity.batteryDataManager.loadSettings(activity.context);
			activity.uiHandler.sendEmptyMessage(UiHandler.MSG_MANAGE);
		}
	}
}
