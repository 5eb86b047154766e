/*
 * Resets the owner's dialogShowing flag when the recommendation dialog is cancelled, not clicked.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;

/**
 * The theme recommendation was cancelled (back key).
 */
final class RecommendDialogCancelListener implements DialogInterface.OnCancelListener {

	final FavoriteThemeManager owner;

	RecommendDialogCancelListener(FavoriteThemeManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Cancelling skips the click listeners, so the flag is reset here too.
		owner.dialogShowing = false;
	}
}
