/*
 * Click handler that opens the time switch activity's repeat-day picker through its static
 * showRepeatPicker helper.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchDeleteListener implements View.OnClickListener {
	final TimeSwitchActivity activity;

	TimeSwitchDeleteListener(TimeSwitchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		TimeSwitchActivity.showRepeatPicker(this.activity);
	}
}
