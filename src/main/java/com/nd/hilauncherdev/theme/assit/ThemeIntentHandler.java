package com.nd.hilauncherdev.theme.assit;

import android.content.Intent;
import android.os.Handler;

import com.nd.hilauncherdev.launcher.Launcher;

/**
 * What the launcher does about themes when it is started or resumed.
 */
public final class ThemeIntentHandler {

	private ThemeIntentHandler() {
	}

	/** A theme to install or apply that the starting intent names. */
	public static void handleIntent(Launcher launcher, Intent intent) {
		WallpaperAssistUtils.handleThemeIntent(launcher, intent);
	}

	public static void launchLiveWallpaper(Launcher launcher) {
		WallpaperAssistUtils.openLiveWallpaperSettings(launcher);
	}

	/** Offers the theme's live wallpaper when the applied theme has one that isn't set. */
	public static void checkPendingApply(Launcher launcher, Handler handler) {
		WallpaperAssistUtils.checkWallpaperSetup(launcher, handler);
	}
}
