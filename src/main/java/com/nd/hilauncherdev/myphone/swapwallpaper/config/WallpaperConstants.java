package com.nd.hilauncherdev.myphone.swapwallpaper.config;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/** Folders and files of the one-key wallpaper swap. */
public final class WallpaperConstants {
	/** Folder of the swap wallpapers (downloaded ones and the default copies). */
	public static final String WALLPAPER_DIR = ContextHolder.baseDir + "Pictures/OneKey";
	public static final String wallpaperDir = WALLPAPER_DIR;
	/** The wallpaper pack that the theme shop installs. */
	public static final String WALLPAPER_PACK_PATH = ContextHolder.baseDir + "Pictures/wallpaper_pack.zip";

	private WallpaperConstants() {
	}
}
