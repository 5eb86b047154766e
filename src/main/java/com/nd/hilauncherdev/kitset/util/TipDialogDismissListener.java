/*
 * Click handler that dismisses the overlay dialog given at construction, the same dialog on every
 * click.
 */
package com.nd.hilauncherdev.kitset.util;

import android.view.View;

import com.nd.hilauncherdev.framework.view.OverlayDialog;

/**
 * Closes the default-launcher tip.
 */
final class TipDialogDismissListener implements View.OnClickListener {

	private final OverlayDialog dialog;

	TipDialogDismissListener(OverlayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
