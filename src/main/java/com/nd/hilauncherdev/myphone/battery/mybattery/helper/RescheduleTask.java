package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.content.Context;

import java.util.List;

/**
 * Sets again the alarms of the time switches that are on (alarms do not survive a restart).
 */
final class RescheduleTask implements Runnable {
	private final List schedules;
	private final Context context;

	RescheduleTask(List schedules, Context context) {
		this.schedules = schedules;
		this.context = context;
	}

	@Override
	public final void run() {
		for (Object item : schedules) {
			TimeSwitchScheduler.scheduleAlarms(context, (RepeatDays) item, false);
		}
	}
}
