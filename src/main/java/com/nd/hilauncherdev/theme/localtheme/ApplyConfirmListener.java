/*
 * Handles the prompt's button, and reaches the manager activity's waiting dialog through the
 * runnable's parent.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;

/**
 * Closes the "applying took too long" prompt and the waiting dialog.
 */
final class ApplyConfirmListener implements DialogInterface.OnClickListener {

	final ThemeApplyRunnable parent;

	ApplyConfirmListener(ThemeApplyRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		LocalThemeManagerActivity activity = parent.parent.managerActivity;
		// Checked because the waiting dialog may never have been made or may already be closed.
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
	}
}
