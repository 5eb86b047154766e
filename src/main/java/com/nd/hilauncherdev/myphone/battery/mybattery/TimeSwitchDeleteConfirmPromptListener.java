/*
 * Delete-button handler that shows a confirmation dialog, filling the switch's name into a format
 * string for the message. The dialog's click then runs TimeSwitchDeleteConfirmListener, which
 * performs the actual deletion.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.framework.ViewFactory;

final class TimeSwitchDeleteConfirmPromptListener implements View.OnClickListener {
	final TimeSwitchActivity activity;

	TimeSwitchDeleteConfirmPromptListener(TimeSwitchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		ViewFactory.createSimpleDialog(
				this.activity.context,
				this.activity.context
						.getString(R.string.private_data_hint_title),
				String.format(
						this.activity.context
								.getString(R.string.mybattery_delet_timeswitch_str),
						new Object[] { this.activity.timeSwitch.name }),
				new TimeSwitchDeleteConfirmListener(this)).show();
	}
}
