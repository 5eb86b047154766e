/*
 * Click handler that clears the time switch activity's name field by setting its text to an empty
 * string.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchClearTextListener implements View.OnClickListener {
	final TimeSwitchActivity activity;

	TimeSwitchClearTextListener(TimeSwitchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.nameView.setText("");
	}
}
