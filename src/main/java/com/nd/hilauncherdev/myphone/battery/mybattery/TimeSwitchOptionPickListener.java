/*
 * Click handler that opens the time switch activity's pattern picker through showPatternPicker,
 * targeting secondPatternView for the choice.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchOptionPickListener implements View.OnClickListener {
	final TimeSwitchActivity activity;

	TimeSwitchOptionPickListener(TimeSwitchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		TimeSwitchActivity.showPatternPicker(this.activity,
				this.activity.secondPatternView);
	}
}
