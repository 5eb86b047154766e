package com.nd.hilauncherdev.settings.custom;

import android.view.View;

/**
 * Cancel button of the text size dialog: closes it without saving.
 */
final class DismissClickListener implements View.OnClickListener {

	final TextSizeDialog owner;

	DismissClickListener(TextSizeDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.getDialog().dismiss();
	}
}
