package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.model.ListItem;

/**
 * Ticking a row adds its item to the ones to optimise, or takes it off.
 */
final class AppCheckListener implements View.OnClickListener {
	final AppSelectAdapter adapter;
	private final ListItem item;

	AppCheckListener(AppSelectAdapter adapter, ListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		AppSelectAdapter.toggleSelection(adapter, item);
	}
}
