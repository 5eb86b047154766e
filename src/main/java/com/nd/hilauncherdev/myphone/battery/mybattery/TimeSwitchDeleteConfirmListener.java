package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.battery.mybattery.AlarmScheduler;
import com.nd.hilauncherdev.myphone.battery.mybattery.ModeManager;

/**
 * Deletes the confirmed schedule, cancels its alarms, notifies listeners, then closes the screen.
 */
final class TimeSwitchDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final TimeSwitchDeleteConfirmPromptListener holder;

	TimeSwitchDeleteConfirmListener(TimeSwitchDeleteConfirmPromptListener holder) {
		this.holder = holder;
	}

	public final void onClick(DialogInterface dialog, int which) {
		ModeManager.getInstance(this.holder.activity.context)
				.deleteSchedule(this.holder.activity.timeSwitch.id);
		// Alarms are cancelled whether or not the schedule was enabled.
		AlarmScheduler.cancelAlarms((Context) this.holder.activity.context,
				this.holder.activity.timeSwitch);
		// The broadcast comes after the delete, so receivers that reload find the schedule already
		// gone.
		ModeManager.getInstance(this.holder.activity.context)
				.broadcastAction("com.mybattery.TIME_SWITCH_DATA_CHANGE");
		this.holder.activity.finish();
	}
}
