/*
 * Click handler on the battery pattern screen that clears the EditText it was given by setting the
 * field's text to an empty string.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.EditText;

final class BatteryPatternClearListener implements View.OnClickListener {
	private final EditText editText;
	final BatteryPatternActivity activity;

	BatteryPatternClearListener(BatteryPatternActivity activity, EditText text) {
		this.activity = activity;
		this.editText = text;
	}

	public final void onClick(View v) {
		this.editText.setText("");
	}
}
