/*
 * Confirm-button handler for the battery pattern screen: it either saves the edited pattern or
 * applies the displayed mode, then closes the activity.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.EditText;

import com.nd.hilauncherdev.myphone.battery.mybattery.ModeManager;

final class BatteryPatternConfirmListener implements View.OnClickListener {
	private final EditText editText;
	final BatteryPatternActivity activity;

	BatteryPatternConfirmListener(BatteryPatternActivity activity,
			EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	public final void onClick(View v) {
		// In edit mode a failed savePattern returns early, so the screen stays open for the user
		// to correct the input. Outside edit mode, the activity's mode is applied through
		// ModeManager.
		if (this.activity.isEditing) {
			if (!BatteryPatternActivity.savePattern(this.activity,
					this.editText, true))
				return;
		} else {
			ModeManager.getInstance(this.activity.context).applyMode(
					this.activity.mode.id);
		}
		this.activity.finish();
	}
}
