package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

/**
 * Leaves the shop opened from another screen to go on with that screen's settings.
 */
final class ContinueSettingClickListener implements View.OnClickListener {
	private final ThemeShopV2MainActivity activity;

	ContinueSettingClickListener(ThemeShopV2MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
