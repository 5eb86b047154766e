/*
 * Sets downloadConfirmed when the low-memory notice button is clicked, so the next action-panel
 * tap skips that notice.
 */
package com.nd.hilauncherdev.shop.shop6.themeseries;

import android.content.DialogInterface;

final class NoticeClickListener implements DialogInterface.OnClickListener {
	final ThemeShopV6SeriesDetailActivity activity;

	NoticeClickListener(ThemeShopV6SeriesDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.downloadConfirmed = true;
	}
}
