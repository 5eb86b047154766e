/*
 * Click handler that flips the activity's enabled flag and swaps the icon to match:
 * mybattery_public_icon when enabled, mybattery_public_icon1 when disabled.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class TimeSwitchEnableToggleListener implements View.OnClickListener {
	final TimeSwitchActivity activity;

	TimeSwitchEnableToggleListener(TimeSwitchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (this.activity.enabled) {
			this.activity.enabled = false;
			this.activity.iconView
					.setImageResource(R.drawable.mybattery_public_icon1);
		} else {
			this.activity.enabled = true;
			this.activity.iconView
					.setImageResource(R.drawable.mybattery_public_icon);
		}
	}
}
