package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;

/**
 * Closes the theme recommendation; the next shake may offer it again.
 */
final class RecommendCancelClickListener implements DialogInterface.OnClickListener {

	final FavoriteThemeManager owner;

	RecommendCancelClickListener(FavoriteThemeManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.dialogShowing = false;
	}
}
