/*
 * Click handler that opens the time switch activity's time picker through showTimePicker,
 * targeting secondValueView for the chosen time.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchEndPickListener implements View.OnClickListener {
	final TimeSwitchActivity activity;

	TimeSwitchEndPickListener(TimeSwitchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		TimeSwitchActivity.showTimePicker(this.activity,
				this.activity.secondValueView);
	}
}
