/*
 * Click handler that opens TimeSwitchActivity to edit one schedule, passing the item in the
 * intent.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.RepeatDays;

final class TimeSwitchEditListener implements View.OnClickListener {
	private final RepeatDays item;
	final BatteryItemAdapter adapter;

	TimeSwitchEditListener(BatteryItemAdapter adapter,
			RepeatDays item) {
		this.adapter = adapter;
		this.item = item;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.adapter.context, TimeSwitchActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the
		// adapter's context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The receiving activity reads the schedule back by the "time_switch" key, so both sides
		// must use the same key.
		intent.putExtra("time_switch", this.item);
		this.adapter.context.startActivity(intent);
	}
}
