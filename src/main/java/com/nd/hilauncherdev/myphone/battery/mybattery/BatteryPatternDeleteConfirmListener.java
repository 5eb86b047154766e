package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.battery.mybattery.AlarmScheduler;
import com.nd.hilauncherdev.myphone.battery.mybattery.ModeManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.TimeSwitchItem;

import java.util.Iterator;
import java.util.List;

/**
 * Runs after the user confirms deleting a mode that schedules still use.
 */
final class BatteryPatternDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final BatteryPatternDeleteListener holder;
	/**
	 * The enabled schedules collected before the prompt. They are kept because the stored
	 * schedules are deleted before their alarms are cancelled.
	 */
	private final List selected;

	BatteryPatternDeleteConfirmListener(
			BatteryPatternDeleteListener holder, List list) {
		this.holder = holder;
		this.selected = list;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The mode is deleted first, then every schedule that used it.
		ModeManager.getInstance(this.holder.activity.context).deleteMode(
				this.holder.activity.mode.id);
		ModeManager.getInstance(this.holder.activity.context)
				.deleteSchedulesUsingMode(this.holder.activity.mode.id);
		Iterator localIterator = this.selected.iterator();
		while (true) {
			// Both broadcasts go out only after all deletes and cancellations, so receivers see
			// the final state.
			if (!localIterator.hasNext()) {
				ModeManager
						.getInstance(this.holder.activity.context)
						.broadcastAction(
								"com.mybattery.SD_DATA_CHANGE");
				ModeManager
						.getInstance(this.holder.activity.context)
						.broadcastAction(
								"com.mybattery.TIME_SWITCH_DATA_CHANGE");
				this.holder.activity.finish();
				return;
			}
			TimeSwitchItem localTimeSwitchItem = (TimeSwitchItem) localIterator
					.next();
			// Each previously enabled schedule's alarms are cancelled so none fires for a deleted
			// mode.
			AlarmScheduler.cancelAlarms((Context) this.holder.activity.context,
					localTimeSwitchItem);
		}
	}
}
