/*
 * Each constant carries a string resource for its label, and getAvailableTime maps it to exactly
 * one estimate method of BatteryUsageCalculator that takes the battery level.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.content.Context;

/**
 * The uses the available-time screen lists, each with the time (ms) the battery lasts at a level
 * when the phone does only that, from the power profile (BatteryUsageCalculator).
 */
public enum TimeRange {
	DATA(R.string.battery_time_range_data),
	DATA_SCREEN(R.string.battery_time_range_data_screen),
	BROWSE(R.string.battery_time_range_browse),
	WIFI_BROWSE(R.string.battery_time_range_wifi_browse),
	VIDEO(R.string.battery_time_range_video),
	MUSIC(R.string.battery_time_range_music),
	BLUETOOTH_MUSIC(R.string.battery_time_range_bluetooth_music),
	NAVIGATION(R.string.battery_time_range_navigation),
	READING(R.string.battery_time_range_reading),
	GAMES(R.string.battery_time_range_games),
	SCREEN_ON(R.string.battery_time_range_screen_on),
	WIFI_SCREEN(R.string.battery_time_range_wifi_screen),
	MOVIE(R.string.battery_time_range_movie),
	MUSIC_LOW(R.string.battery_time_range_music_low),
	/**
	 * values() returns the constants in this declaration order, so reordering them changes any
	 * list built from values().
	 */
	HD_VIDEO(R.string.battery_time_range_hd_video);

	/**
	 * The resource id is resolved only when getLabel is called, so the text follows the resources
	 * of the context that is passed in.
	 */
	private final int labelId;

	TimeRange(int labelId) {
		this.labelId = labelId;
	}

	public final String getLabel(Context context) {
		return context.getString(labelId);
	}

	/**
	 * Fetches the calculator singleton on every call and passes level on unchanged, so the valid
	 * range of level is whatever the chosen estimate accepts.
	 */
	public final long getAvailableTime(Context context, int level) {
		BatteryUsageCalculator calculator = BatteryUsageCalculator.getInstance(context);
		switch (this) {
		case DATA:
			return calculator.estimateCpuRadioTime(level);
		case DATA_SCREEN:
			return calculator.estimateCpuRadioScreenTime(level);
		case BROWSE:
			return calculator.estimateRadioScreenTime(level);
		case WIFI_BROWSE:
			return calculator.estimateWifiScreenTime(level);
		case VIDEO:
			return calculator.estimateCpuHalfVideoTime(level);
		case MUSIC:
			return calculator.estimateCpuAudioTime(level);
		case BLUETOOTH_MUSIC:
			return calculator.estimateCpuBluetoothTime(level);
		case NAVIGATION:
			return calculator.estimateGpsCpuTime(level);
		case READING:
			return calculator.estimateCpuHalfScreenFullTime(level);
		case GAMES:
			return calculator.estimateCpuMaxScreenFullTime(level);
		case SCREEN_ON:
			return calculator.estimateScreenCpuTime(level);
		case WIFI_SCREEN:
			return calculator.estimateWifiScreenCpuTime(level);
		case MOVIE:
			return calculator.estimateCpuScreenVideoTime(level);
		case MUSIC_LOW:
			return calculator.estimateCpuHalfAudioTime(level);
		// Only HD_VIDEO reaches default today, because it is the one constant without its own
		// case; a constant added later without a case would also land here and get the HD video
		// estimate.
		default:
			return calculator.estimateCpuMaxVideoScreenTime(level);
		}
	}
}
