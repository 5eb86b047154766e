/*
 * Click handler that opens the time switch activity's pattern picker through showPatternPicker,
 * targeting firstPatternView for the chosen result.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchRepeatPickListener implements View.OnClickListener {
	final TimeSwitchActivity activity;

	TimeSwitchRepeatPickListener(TimeSwitchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		TimeSwitchActivity.showPatternPicker(this.activity,
				this.activity.firstPatternView);
	}
}
