/*
 * Click handler that opens the time switch activity's time picker through showTimePicker,
 * targeting firstValueView for the chosen time.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchStartPickListener implements View.OnClickListener {
	final TimeSwitchActivity activity;

	TimeSwitchStartPickListener(TimeSwitchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		TimeSwitchActivity.showTimePicker(this.activity,
				this.activity.firstValueView);
	}
}
