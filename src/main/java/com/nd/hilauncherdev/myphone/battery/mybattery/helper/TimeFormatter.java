/*
 * Turns a duration in milliseconds into localized text that shows its largest nonzero unit and the
 * one below it, and turns a byte count into text in bytes, KB or MB.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.content.Context;

import com.nd.android.pandahome2.R;

/**
 * 时间和存储格式化

 */
public final class TimeFormatter {

	public static String formatDuration(Context context, double duration) {
		StringBuilder sb = new StringBuilder();
		int mils = (int) Math.floor(duration); // Milliseconds
		int secs = 0; // Seconds
		int mins = 0; // Minutes
		int hour = 0; // Hours
		int days = 0; // Days

		boolean parse = true;
		// Under one second the raw value is written at once, and parse = false keeps the final
		// branch from writing it a second time.
		if (mils < 1000) {
			parse = false;
			sb.append(context.getString(R.string.duration_mils, (int) duration));
		}

		// The checks use strict '>', so exactly 86,400,000 ms skips the days step and comes out as
		// 24 hours. Likewise, exactly one hour comes out as 60 minutes.
		if (mils > (1000 * 60 * 60 * 24)) { // 24 hours
			days = mils / (1000 * 60 * 60 * 24);
			mils = mils - (days * (1000 * 60 * 60 * 24));
		}
		if (mils > (1000 * 60 * 60)) { // 60 minutes
			hour = mils / (1000 * 60 * 60);
			mils = mils - (hour * (1000 * 60 * 60));
		}
		if (mils > (1000 * 60)) { // 60 seconds
			mins = mils / (1000 * 60);
			mils = mils - (mins * (1000 * 60));
		}
		if (mils >= 1000) { // 1000 mils
			secs = mils / (1000);
			mils = mils - (secs * 1000);
		}

		// Only the top two units are shown. For example, 3,723,000 ms gives hour 1, mins 2 and
		// secs 3, and is written with hour 1 and mins 2.
		if (days > 0) {
			sb.append(context.getString(R.string.duration_days, days, hour));
		} else if (hour > 0) {
			sb.append(context.getString(R.string.duration_hours, hour, mins));
		} else if (mins > 0) {
			sb.append(context.getString(R.string.duration_mins, mins, secs));
		} else if (secs > 0) {
			sb.append(context.getString(R.string.duration_seconds, secs, mils));
		} else if (parse) {
			sb.append(context.getString(R.string.duration_mils, mils));
		}

		return sb.toString();
	}

	public static String formatSize(double size) {
		String result = null;

		if (size > 1000 * 1000) {// 大于1M
			// The value is cut to thousandths before it is formatted. For example, 1,500,000 gives
			// 1500 / 1000f = 1.5, which is written as "1.50 MB".
			float sizeMB = ((int) (size / 1000)) / 1000f;
			result = String.format("%.2f MB", sizeMB);
		} else if (size > 1024) {// 大于1K
			// The KB value uses 1000 bytes per KB. For example, 2048 gives 204 / 100f = 2.04,
			// which is written as "2.04 KB".
			float sizeKB = ((int) (size / 10)) / 100f;
			result = String.format("%.2f KB", sizeKB);
		} else {// 直接是字节
			result = String.format("%d bytes", (int) size);
		}
		return result;
	}
}
