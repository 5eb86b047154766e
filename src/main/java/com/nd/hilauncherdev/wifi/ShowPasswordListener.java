/*
 * Checkbox listener that swaps the password field between visible and masked text input as the box
 * changes.
 */
package com.nd.hilauncherdev.wifi;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * Shows the typed password in clear while the box is ticked.
 */
final class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
	final WifiInfoDialogActivity activity;

	ShowPasswordListener(WifiInfoDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| (checked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
		// Puts the cursor after the last character, e.g. at index 8 for 8 typed characters.
		activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
	}
}
