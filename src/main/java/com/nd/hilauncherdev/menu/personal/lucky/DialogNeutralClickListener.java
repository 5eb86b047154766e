package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

/** The result dialog's confirm button: hands the prize details typed in to the callback. */
final class DialogNeutralClickListener implements View.OnClickListener {
	final LuckyPromptDialog dialog;
	private final DrawCallback listener;

	DialogNeutralClickListener(LuckyPromptDialog dialog, DrawCallback listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		listener.onPrizeConfirm(dialog.dialog, dialog.inputField.getText().toString());
	}
}
