package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.display.BatteryModeInfo;

/**
 * Keeps one setting row's views of the mode screen, and the setting it shows.
 */
final class PatternDetailHolder {
	final BatteryPatternActivity activity;
	ImageView icon;
	TextView summaryText;
	SeekBar seekBar;
	TextView settingText;
	ImageView toggle;
	BatteryModeInfo detail;

	PatternDetailHolder(BatteryPatternActivity activity) {
		this.activity = activity;
	}
}
