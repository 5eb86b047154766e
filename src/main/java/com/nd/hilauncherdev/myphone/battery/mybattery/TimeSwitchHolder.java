/*
 * View holder for one time switch row. It keeps the checkbox, three text views and two clickable
 * layouts so that a recycled row needs no new view lookups.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

final class TimeSwitchHolder {
	public CheckBox switchBox;
	public TextView timeText;
	public TextView daysText;
	public TextView labelText;
	public View switchLayout;
	public View infoLayout;
	final BatteryItemAdapter adapter;

	TimeSwitchHolder(BatteryItemAdapter adapter) {
		this.adapter = adapter;
	}
}
