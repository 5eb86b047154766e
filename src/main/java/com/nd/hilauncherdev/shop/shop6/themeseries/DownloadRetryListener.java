/*
 * Dialog button handler that calls the activity's startDownload, used by the network-error dialog
 * built in the action-panel click handling.
 */
package com.nd.hilauncherdev.shop.shop6.themeseries;

import android.content.DialogInterface;

final class DownloadRetryListener implements DialogInterface.OnClickListener {
	final ThemeShopV6SeriesDetailActivity activity;

	DownloadRetryListener(ThemeShopV6SeriesDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startDownload();
	}
}
