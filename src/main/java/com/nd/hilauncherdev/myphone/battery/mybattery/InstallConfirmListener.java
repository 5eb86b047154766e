/*
 * On confirm, dismisses the offer and opens the app market's page for the battery saver app.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app market's page of the battery saver app.
 */
final class InstallConfirmListener implements DialogInterface.OnClickListener {
	final MyBatteryActivity activity;

	InstallConfirmListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog closes first, so it is gone even when no market app can open the link.
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dianxinos.dxbs"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
