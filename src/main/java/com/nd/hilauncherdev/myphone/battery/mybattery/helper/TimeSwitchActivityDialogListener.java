package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.battery.mybattery.TimeSwitchActivity;

/**
 * Closes the time switch screen once the user has read when its switch runs.
 */
final class TimeSwitchActivityDialogListener implements DialogInterface.OnClickListener {
	final TimeSwitchActivity activity;

	TimeSwitchActivityDialogListener(TimeSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
