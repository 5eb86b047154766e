package com.nd.hilauncherdev.shop.shop6;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of the daily recommendation list: its date and its themes.
 */
final class DailyRecommendGroup {
	final ThemeShopV6ForDailyRecomment owner;

	/** The day, "yyyy-MM-dd". */
	String date;

	/** The day's themes (ThemeProfile). */
	List themes = new ArrayList();

	DailyRecommendGroup(ThemeShopV6ForDailyRecomment owner) {
		this.owner = owner;
	}
}
