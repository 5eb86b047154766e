/*
 * Handles the click on the delete-time-switch dialog opened by
 * TimeSwitchDeleteConfirmPromptListener. It deletes the slot from BatteryPrefs by its id and
 * cancels that switch's alarms. It then broadcasts the time-switch data-change action and finishes
 * the activity.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.TimeSwitchScheduler;

final class TimeSwitchDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final TimeSwitchDeleteConfirmPromptListener holder;

	TimeSwitchDeleteConfirmListener(TimeSwitchDeleteConfirmPromptListener holder) {
		this.holder = holder;
	}

	public final void onClick(DialogInterface dialog, int which) {
		BatteryPrefs.getInstance(this.holder.activity.context)
				.deleteTimeSlot(this.holder.activity.timeSwitch.id);
		TimeSwitchScheduler.cancelAlarms(this.holder.activity.context,
				this.holder.activity.timeSwitch);
		// The broadcast comes after the deletion, so receivers that reload the data no longer find
		// the removed slot.
		BatteryPrefs.getInstance(this.holder.activity.context)
				.broadcast("com.mybattery.TIME_SWITCH_DATA_CHANGE");
		this.holder.activity.finish();
	}
}
