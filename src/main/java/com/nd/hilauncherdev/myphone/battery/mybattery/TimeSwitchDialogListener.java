/*
 * Dialog click handler that makes the time switch activity save its schedule through saveSchedule,
 * whatever button index is passed.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

final class TimeSwitchDialogListener implements DialogInterface.OnClickListener {
	final TimeSwitchActivity activity;

	TimeSwitchDialogListener(TimeSwitchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.saveSchedule();
	}
}
