package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;

/**
 * "Don't remind me": the prompt about the settings permission is not shown again.
 */
final class DownloadScheduler implements DialogInterface.OnClickListener {
	final MyBatteryActivity activity;

	DownloadScheduler(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BatterySettings.getInstance(activity);
		BatterySettings.putBoolean("is_not_message", true);
		dialog.dismiss();
	}
}
