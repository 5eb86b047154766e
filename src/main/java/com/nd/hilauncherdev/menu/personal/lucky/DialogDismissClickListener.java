/*
 * Dismisses the LuckyPromptDialog it holds when the close button is clicked, and does nothing
 * else.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

/** The result dialog's close button. */
final class DialogDismissClickListener implements View.OnClickListener {
	final LuckyPromptDialog dialog;

	DialogDismissClickListener(LuckyPromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
