package com.nd.hilauncherdev.kitset.util.timepicker;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * Asks the user for a time of day.
 */
public final class TimePickerHelper {

	public static boolean isNumber(String s) {
		return s != null && s.trim().matches("\\d+");
	}

	/** Shows a 24-hour time picker starting at hour:minute. */
	public static void show(Context context, int hour, int minute, final OnTimeSetListener listener) {
		new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int h, int m) {
				listener.onTimeSet(h, m);
			}
		}, hour, minute, true).show();
	}
}
