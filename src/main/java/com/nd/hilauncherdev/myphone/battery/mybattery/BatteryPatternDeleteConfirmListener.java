/*
 * Handles the click that confirms a pattern delete. It removes the pattern and its time slots from
 * BatteryPrefs and cancels the alarms of each schedule in the list it was given. It then
 * broadcasts two data-change actions and finishes the activity. BatteryPatternDeleteListener
 * builds that list from the enabled schedules that use the mode.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.RepeatDays;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.TimeSwitchScheduler;

import java.util.Iterator;
import java.util.List;

final class BatteryPatternDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final BatteryPatternDoneListener holder;
	private final List selected;

	BatteryPatternDeleteConfirmListener(
			BatteryPatternDoneListener holder, List list) {
		this.holder = holder;
		this.selected = list;
	}

	public final void onClick(DialogInterface dialog, int which) {
		BatteryPrefs.getInstance(this.holder.activity.context).removePattern(
				this.holder.activity.pattern.patternId);
		BatteryPrefs.getInstance(this.holder.activity.context)
				.deleteTimeSlotsByPattern(this.holder.activity.pattern.patternId);
		// Each pass cancels one schedule's alarms. The broadcasts and finish run only once the
		// iterator is exhausted, so receivers are notified after every alarm has been cancelled.
		Iterator iterator = this.selected.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				BatteryPrefs
						.getInstance(this.holder.activity.context)
						.broadcast(
								"com.mybattery.SD_DATA_CHANGE");
				BatteryPrefs
						.getInstance(this.holder.activity.context)
						.broadcast(
								"com.mybattery.TIME_SWITCH_DATA_CHANGE");
				this.holder.activity.finish();
				return;
			}
			RepeatDays schedule = (RepeatDays) iterator
					.next();
			TimeSwitchScheduler.cancelAlarms(this.holder.activity.context,
					schedule);
		}
	}
}
