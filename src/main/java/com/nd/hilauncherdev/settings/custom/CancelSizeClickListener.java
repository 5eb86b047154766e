/*
 * Closes the picker's font size dialog without writing the chosen size to settings.
 */
package com.nd.hilauncherdev.settings.custom;

import android.view.View;

final class CancelSizeClickListener implements android.view.View.OnClickListener {

	CancelSizeClickListener(FontSizePicker owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.getDialog().dismiss();
	}

	final FontSizePicker owner;
}
