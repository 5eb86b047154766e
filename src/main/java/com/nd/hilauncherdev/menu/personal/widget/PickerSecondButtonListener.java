package com.nd.hilauncherdev.menu.personal.widget;

import android.content.Intent;
import android.view.View;

/**
 * Picks a picture for the avatar; the owner crops it when the gallery returns (request 1002).
 */
final class PickerSecondButtonListener implements View.OnClickListener {
	final CityPickerDialog dialog;

	PickerSecondButtonListener(CityPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		try {
			dialog.ownerActivity.startActivityForResult(intent, 1002);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
