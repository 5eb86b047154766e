/*
 * Dismisses the dialog offering the battery saver app when the user declines, and opens or stores
 * nothing.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

/**
 * Closes the offer of the battery saver app.
 */
final class InstallCancelListener implements DialogInterface.OnClickListener {
	final MyBatteryActivity activity;

	InstallCancelListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
