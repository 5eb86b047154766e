/*
 * Cancel-button handler on the time switch screen that finishes the activity, leaving the edited
 * values unsaved.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchCancelListener implements View.OnClickListener {
	final TimeSwitchActivity activity;

	TimeSwitchCancelListener(TimeSwitchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
