/*
 * Click handler that finishes the battery pattern activity it holds, closing that screen without
 * saving anything.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class BatteryPatternCloseListener implements View.OnClickListener {
	final BatteryPatternActivity activity;

	BatteryPatternCloseListener(BatteryPatternActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
