package com.nd.hilauncherdev.kitset.util.timepicker;

/**
 * Takes the time the user set in the time picker.
 */
public interface OnTimeSetListener {

	void onTimeSet(int hour, int minute);
}
