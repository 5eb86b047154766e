package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;

/**
 * Deletes the mode once the user confirms, with the time switches that use it, and tells the
 * battery screen to reload.
 */
final class ModeDeleteConfirmListener implements DialogInterface.OnClickListener {
	final BatteryListAdapter adapter;
	private final BatteryEstimate estimate;

	ModeDeleteConfirmListener(BatteryListAdapter adapter, BatteryEstimate estimate) {
		this.adapter = adapter;
		this.estimate = estimate;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BatteryPrefs prefs = BatteryPrefs.getInstance(adapter.context);
		prefs.removePattern(estimate.patternId);
		prefs.deleteTimeSlotsByPattern(estimate.patternId);
		prefs.broadcast("com.mybattery.SD_DATA_CHANGE");
		prefs.broadcast("com.mybattery.TIME_SWITCH_DATA_CHANGE");
		dialog.dismiss();
	}
}
