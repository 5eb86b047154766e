package com.nd.hilauncherdev.kitset.util;

import android.app.WallpaperInfo;

/**
 * The launcher's own live wallpaper application.
 */
public class LiveWallpaperConstants {

	public static final String PACKAGE_NAME = "com.baidu.hilivewallpaper";
	public static final String LIVE_WALLPAPER_PACKAGE = PACKAGE_NAME;
	/** Permission the live wallpaper grants to set its pictures. */
	public static final String PERMISSION = PACKAGE_NAME + ".permission.SET_WALLPAPER";

	/** True when the wallpaper shown is the launcher's live wallpaper. */
	public static boolean isLiveWallpaperInfo(WallpaperInfo info) {
		return info != null && PACKAGE_NAME.equals(info.getPackageName());
	}
}
