package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.theme.dao.ThemeDbBase;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

/**
 * Shows a theme again after its files became readable (storage card back).
 */
public final class ThemeRefresher {

	private ThemeRefresher() {
	}

	public static ThemeDbBase getCurrentTheme(Context context) {
		ThemeManager.getInstance().refreshCurrentTheme();
		return ThemeManager.getInstance().getCurrentTheme();
	}

	/** The launcher reloads its look from the theme that is applied. */
	public static void reapplyTheme(Context context, ThemeDbBase theme) {
		Intent intent = new Intent(ThemeUtils.ACTION_APPLY_THEME);
		intent.putExtra("applyScene", false);
		intent.putExtra("changeRolling", false);
		context.sendBroadcast(intent);
	}

	/** Applies the theme again, wallpaper included. */
	public static void applyTheme(Context context, ThemeDbBase theme) {
		if (theme != null) {
			ThemeHelper.applyThemeSimple(context, theme.getId(), true, false);
		}
	}
}
