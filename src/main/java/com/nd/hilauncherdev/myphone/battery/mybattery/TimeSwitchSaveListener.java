/*
 * Save-button handler that passes the time switch activity to its static checkAndSave method to
 * check and store the entered schedule.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchSaveListener implements View.OnClickListener {
	final TimeSwitchActivity activity;

	TimeSwitchSaveListener(TimeSwitchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		TimeSwitchActivity.checkAndSave(this.activity);
	}
}
