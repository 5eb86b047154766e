/*
 * Toggles whether this row's app is in the adapter's shared selectedItems set and sets the row's
 * checkbox to match.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.model.AppInfo;

/**
 * Tapping a background app picks it to be stopped, or unpicks it.
 */
final class PowerAppClickListener implements View.OnClickListener {
	final PowerAppAdapter adapter;
	private final AppInfo app;
	private final PowerAppViewHolder holder;

	PowerAppClickListener(PowerAppAdapter adapter, AppInfo app, PowerAppViewHolder holder) {
		this.adapter = adapter;
		this.app = app;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// The set decides the toggle, not the checkbox, so the box always mirrors the set and a
		// second tap on the same app undoes the first.
		if (adapter.selectedItems.contains(app)) {
			adapter.selectedItems.remove(app);
			holder.checkBox.setChecked(false);
		} else {
			adapter.selectedItems.add(app);
			holder.checkBox.setChecked(true);
		}
	}
}
