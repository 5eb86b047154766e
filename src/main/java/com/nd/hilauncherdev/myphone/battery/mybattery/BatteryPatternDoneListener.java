/*
 * Handles a dialog button for the pattern shown by BatteryPatternActivity. It loads the time slots
 * saved under the activity's pattern id. When there are none, the pattern is removed, a
 * "com.mybattery.SD_DATA_CHANGE" broadcast is sent and the activity closes. When slots exist,
 * their names are joined into a second prompt dialog, and the slots whose open flag is set go to
 * BatteryPatternDeleteConfirmListener.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.RepeatDays;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class BatteryPatternDoneListener implements DialogInterface.OnClickListener {

    final BatteryPatternActivity activity;
    
	BatteryPatternDoneListener(BatteryPatternActivity parent) {
		activity = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		List datas = BatteryPrefs.getInstance(activity.context).loadTimeSlotsByPattern(activity.pattern.patternId);
		
		if (datas.size() > 0) {
			// Only open slots are collected, though every slot name appears in the message.
			List selectedItems = new ArrayList();
			String names = "";
			for (Iterator it = datas.iterator(); it.hasNext();) {
				RepeatDays data = (RepeatDays) it.next();
				// Every title gets a leading "、", for example "、A、B". The substring(1) after the
				// loop removes the first character, giving "A、B". The list is non-empty here, so
				// substring(1) cannot fail.
				names = (new StringBuilder(String.valueOf(names))).append("、").append(data.name).toString();
				if (data.open) {
					selectedItems.add(data);
				}
			}
			
			names = names.substring(1);
			ViewFactory.createSimpleDialog(
					activity.context, 
					activity.context.getString(R.string.hi_soft_prompt), 
					String.format(activity.context.getString(R.string.my_battey_install_message), names),
					new BatteryPatternDeleteConfirmListener(this, selectedItems)).show();
		} else {
			BatteryPrefs.getInstance(activity.context).removePattern(activity.pattern.patternId);
			// The broadcast goes out after the removal, so receivers find the pattern already
			// gone.
			BatteryPrefs.getInstance(activity.context).broadcast("com.mybattery.SD_DATA_CHANGE");
			activity.finish();
		}
	}
}
