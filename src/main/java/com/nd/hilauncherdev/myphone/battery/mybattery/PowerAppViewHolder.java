package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps one row's views of the background apps list.
 */
final class PowerAppViewHolder {
	final PowerAppAdapter adapter;
	ImageView iconView;
	TextView titleView;
	TextView sizeView;
	CheckBox checkBox;

	PowerAppViewHolder(PowerAppAdapter adapter) {
		this.adapter = adapter;
	}
}
