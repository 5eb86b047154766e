/*
 * Handles the delete-pattern click by asking ModeManager which schedules use the pattern's mode.
 * With none, the mode is deleted at once, a data-change action is broadcast and the activity
 * closes. Otherwise a second dialog lists the affected schedule names and passes the enabled ones
 * to BatteryPatternDeleteConfirmListener for the actual delete.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.battery.mybattery.ModeManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.TimeSwitchItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class BatteryPatternDeleteListener implements
		DialogInterface.OnClickListener {
	final BatteryPatternActivity activity;

	BatteryPatternDeleteListener(BatteryPatternActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		List items = ModeManager
				.getInstance(this.activity.context)
				.getSchedulesUsingMode(this.activity.mode.id);
		if (items.size() > 0) {
			List enabledItems = new ArrayList();
			// Each name is appended after a "、" separator, so schedules A and B give "、A、B", and
			// substring(1) drops the leading separator to give "A、B". This branch runs only with
			// at least one schedule, so the string has at least one character.
			String nameStr = "";
			for (Iterator iterator = items.iterator(); iterator
					.hasNext();) {
				TimeSwitchItem tItem = (TimeSwitchItem) iterator.next();
				nameStr = new StringBuilder(String.valueOf(nameStr)).append("、")
						.append(tItem.name).toString();
				if (tItem.enabled) {
					enabledItems.add(tItem);
				}
			}
			String str = nameStr.substring(1);

			ViewFactory.createSimpleDialog(
					this.activity.context,
					this.activity.context
							.getString(R.string.private_data_hint_title),
					String.format(
							this.activity.context
									.getString(R.string.mybattery_delet_mypattern_str),
							new Object[] { str }),
					new BatteryPatternDeleteConfirmListener(this, enabledItems))
					.show();
		} else {
			ModeManager.getInstance(this.activity.context).deleteMode(
					this.activity.mode.id);
			ModeManager.getInstance(this.activity.context)
					.broadcastAction("com.mybattery.SD_DATA_CHANGE");
			this.activity.finish();
		}
	}
}
