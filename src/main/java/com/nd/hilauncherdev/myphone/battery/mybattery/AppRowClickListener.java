package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.actions.BaseAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.ListItem;

/**
 * Tapping a row: an item with more to show runs its action; a plain item is ticked or unticked.
 */
final class AppRowClickListener implements View.OnClickListener {
	final AppSelectAdapter adapter;
	private final ListItem item;
	private final BaseAction action;

	AppRowClickListener(AppSelectAdapter adapter, ListItem item, BaseAction action) {
		this.adapter = adapter;
		this.item = item;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		if (item.removable) {
			action.perform();
		} else if (!action.isAvailable()) {
			AppSelectAdapter.toggleSelection(adapter, item);
		}
	}
}
