package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

/**
 * Opens the shop's theme tab (the shop opened from another screen).
 */
final class GoToMarketClickListener implements View.OnClickListener {
	private final ThemeShopV2MainActivity activity;

	GoToMarketClickListener(ThemeShopV2MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ThemeShopV2MainActivity.launchShop(activity, 1, 0);
	}
}
