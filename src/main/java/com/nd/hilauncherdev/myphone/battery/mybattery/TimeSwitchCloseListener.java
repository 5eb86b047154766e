/*
 * Close handler for the time switch screen; it calls finish on the activity and saves nothing.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchCloseListener implements View.OnClickListener {
	final TimeSwitchActivity activity;

	TimeSwitchCloseListener(TimeSwitchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
