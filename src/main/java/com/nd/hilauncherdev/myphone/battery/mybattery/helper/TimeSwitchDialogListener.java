package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.content.DialogInterface;

/**
 * Closes the note telling when a time switch runs.
 */
final class TimeSwitchDialogListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
