package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;

/**
 * Tapping a mode opens it on the mode screen: the user's modes to edit, the built-in ones to look
 * at; both can be switched to from there.
 */
final class EstimateInfoClickListener implements View.OnClickListener {
	final BatteryListAdapter adapter;
	private final BatteryEstimate estimate;

	EstimateInfoClickListener(BatteryListAdapter adapter, BatteryEstimate estimate) {
		this.adapter = adapter;
		this.estimate = estimate;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, BatteryPatternActivity.class);
		intent.putExtra("status", estimate.editable ? "edit" : "look");
		intent.putExtra("pattern", estimate);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
