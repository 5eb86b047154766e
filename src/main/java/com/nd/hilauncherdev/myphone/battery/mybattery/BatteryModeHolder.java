package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Keeps one mode row's views of the battery screen's mode list.
 */
final class BatteryModeHolder {
	final BatteryListAdapter adapter;
	TextView sectionLabel;
	RadioButton radioButton;
	TextView labelText;
	TextView estimateText;
	ImageView deleteButton;
	ImageView image;
	View infoLayout;
	View imageLayout;

	BatteryModeHolder(BatteryListAdapter adapter) {
		this.adapter = adapter;
	}
}
