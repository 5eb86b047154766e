package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Keeps one time switch row's subviews and click areas in the row's tag.
 */
final class TimeSwitchHolder {
	public CheckBox checkBox;
	public TextView title;
	public TextView time;
	public TextView repeat;
	public View editRow;
	public View toggleRow;
	final TimeSwitchListAdapter adapter;

	TimeSwitchHolder(TimeSwitchListAdapter adapter) {
		this.adapter = adapter;
	}
}
