package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * Which "new" tip the theme shop's menu button shows: the first of them not yet seen by the user.
 */
public final class MenuTipState {

	private static boolean isUnseen(String key) {
		return !ContextHolder.getContext().getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static boolean isMainBtnTip() {
		return isUnseen("menu_tip_main_btn");
	}

	public static boolean isRecommendStyleTip() {
		return isUnseen("menu_tip_recommend_style");
	}

	public static boolean isBornOfLauncherTip() {
		return isUnseen("menu_tip_born_of_launcher");
	}

	public static boolean isLiveWeatherTip() {
		return isUnseen("menu_tip_live_weather");
	}
}
