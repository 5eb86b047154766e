/*
 * Per-theme page data, stored as the page view's tag so a click can read the theme id.
 */
package com.nd.hilauncherdev.shop.shop6.themeseries;

final class SeriesThemeItem {
	public String themeId;
	public String title;
	public String thumbnailUrl;
	public boolean isFree;
	public String price;
	final ThemeShopV6SeriesDetailActivity activity;

	SeriesThemeItem(ThemeShopV6SeriesDetailActivity activity) {
		this.activity = activity;
	}
}
