/*
 * Selection callback for the repeat-day picker. It joins the titles of the selected options and
 * converts them to a day mask with RepeatDays.textToMask. It then shows that mask's text form,
 * from RepeatDays.maskToText, in the activity's repeat view.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.OptionItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.SelectionCallback;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.RepeatDays;


import java.util.Iterator;
import java.util.List;

final class TimeSwitchOptionsSummaryListener implements SelectionCallback {
	final TimeSwitchActivity activity;

	TimeSwitchOptionsSummaryListener(TimeSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelectionChanged(OptionItem selectedItem,
			List selectedItems) {
		String days = "";
		Iterator iterator = selectedItems.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				days = RepeatDays.textToMask(this.activity.context, days);

				this.activity.repeatView.setText(RepeatDays
						.maskToText(this.activity.context, days));
				return;
			}
			OptionItem opItem = (OptionItem) iterator.next();
			// Each title is added with a comma in front, so selections A and B build ",A,B" before
			// the mask conversion.
			days = new StringBuilder(String.valueOf(days)).append(",")
					.append(opItem.title).toString();
		}
	}
}
