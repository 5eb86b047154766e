/*
 * Reloads the series when the loading view asks for a retry, showing the loading state again and
 * fetching on a background thread.
 */
package com.nd.hilauncherdev.shop.shop6.themeseries;

import com.nd.hilauncherdev.shop.widget.LoadingStateListener;

final class RetryLoadCallback implements LoadingStateListener {
	final ThemeShopV6SeriesDetailActivity activity;

	RetryLoadCallback(ThemeShopV6SeriesDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRetry() {
		activity.loadSeries();
	}
}
