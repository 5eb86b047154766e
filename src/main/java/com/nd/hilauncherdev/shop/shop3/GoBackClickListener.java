package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

/**
 * Goes back from the shop opened from another screen.
 */
final class GoBackClickListener implements View.OnClickListener {
	private final ThemeShopV2MainActivity activity;

	GoBackClickListener(ThemeShopV2MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
