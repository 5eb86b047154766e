/*
 * Fetches the series detail on a background thread and posts the result to the activity's UI
 * handler as message 1, where the pages are built.
 */
package com.nd.hilauncherdev.shop.shop6.themeseries;

import com.nd.hilauncherdev.shop.model.ThemeGroup;
import com.nd.hilauncherdev.shop.api.ShopApi;

final class SeriesLoadTask implements Runnable {
	/**
	 * Must equal the handler's load-complete code, since the handler switches on it.
	 */
	private static final int MSG_LOAD_COMPLETE = 1;
	final ThemeShopV6SeriesDetailActivity activity;

	SeriesLoadTask(ThemeShopV6SeriesDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ThemeGroup data = (ThemeGroup) ShopApi.getSerialDetail(activity.context,
				activity.seriesId).data;
		// Data may be null; handler shows error state
		activity.uiHandler.obtainMessage(MSG_LOAD_COMPLETE, data).sendToTarget();
	}
}
