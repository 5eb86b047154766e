package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;

/**
 * The retry button of a list that failed to load: loads it again.
 */
final class ThemeListRefreshClickListener implements View.OnClickListener {
	final ThemeShopV6ThemeList themeList;

	ThemeListRefreshClickListener(ThemeShopV6ThemeList themeList) {
		this.themeList = themeList;
	}

	@Override
	public void onClick(View view) {
		if (themeList.listParams != null) {
			themeList.load(themeList.listParams);
		}
	}
}
