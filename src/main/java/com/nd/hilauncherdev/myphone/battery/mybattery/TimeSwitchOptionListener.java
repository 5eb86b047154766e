/*
 * Selection callback that shows the chosen option's title in a TextView and stores its value as
 * the view's tag. Code reading that view can then take the value from getTag rather than parse the
 * displayed text. Only the single selected item is used.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.OptionItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.SelectionCallback;

import java.util.List;

final class TimeSwitchOptionListener implements SelectionCallback {
	final TimeSwitchActivity activity;
	private final TextView view;

	TimeSwitchOptionListener(TimeSwitchActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onSelectionChanged(OptionItem selectedItem,
			List selectedItems) {
		this.view.setText(selectedItem.title);
		this.view.setTag(selectedItem.value);
	}
}
