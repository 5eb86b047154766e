package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.RepeatDays;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.TimeSwitchScheduler;

/**
 * Switches a time switch of the list on or off: stores it, sets or cancels its alarms and redraws
 * the list.
 */
final class TimeSwitchItemToggleListener implements View.OnClickListener {
	final BatteryItemAdapter adapter;
	private final RepeatDays item;

	TimeSwitchItemToggleListener(BatteryItemAdapter adapter, RepeatDays item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		item.open = !item.open;
		BatteryPrefs.getInstance(adapter.context).setTimeSlotOpen(item.open, item.id);
		if (item.open) {
			TimeSwitchScheduler.scheduleAlarms(adapter.context, item, true);
		} else {
			TimeSwitchScheduler.cancelAlarms(adapter.context, item);
		}
		adapter.notifyDataSetChanged();
		BatteryPrefs.getInstance(adapter.context).broadcast("com.mybattery.TIME_SWITCH_DATA_CHANGE");
	}
}
