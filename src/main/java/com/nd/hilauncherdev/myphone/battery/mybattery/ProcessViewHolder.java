/*
 * A plain holder with no logic: the adapter fills these view fields for each row, and only the
 * adapter reference is set when it is built.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.view.PercentBarView;

/**
 * Keeps one row's views of the battery use ranking.
 */
final class ProcessViewHolder {
	final ProcessListAdapter adapter;
	ImageView iconView;
	TextView titleView;
	View dividerView;
	TextView summaryView;
	PercentBarView percentBar;

	ProcessViewHolder(ProcessListAdapter adapter) {
		this.adapter = adapter;
	}
}
