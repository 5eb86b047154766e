/*
 * Closes the picker dialog it was made for when its button is tapped, and changes nothing else.
 */
package com.nd.hilauncherdev.menu.personal.widget;

import android.view.View;

/**
 * Closes the avatar picker.
 */
final class PickerThirdButtonListener implements View.OnClickListener {
	final CityPickerDialog dialog;

	PickerThirdButtonListener(CityPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
