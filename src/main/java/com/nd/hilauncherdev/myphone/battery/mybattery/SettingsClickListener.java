package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system page where the user lets the launcher change settings (brightness, timeout ...).
 */
final class SettingsClickListener implements DialogInterface.OnClickListener {
	final MyBatteryActivity activity;

	SettingsClickListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}
}
