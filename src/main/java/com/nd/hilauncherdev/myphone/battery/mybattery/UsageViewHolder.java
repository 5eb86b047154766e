/*
 * A plain holder with no logic: BatteryUsageAdapter fills these fields for each row, and only the
 * adapter reference is set when it is built.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.view.PercentBarView;

/**
 * Keeps one row's views of the apps' battery use.
 */
final class UsageViewHolder {
	final BatteryUsageAdapter adapter;
	ImageView iconView;
	TextView titleView;
	View divider;
	TextView activityNameView;
	TextView statusView;
	PercentBarView percentBar;

	UsageViewHolder(BatteryUsageAdapter adapter) {
		this.adapter = adapter;
	}
}
