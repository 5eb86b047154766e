package com.nd.hilauncherdev.launcher;

import android.app.IWallpaperManagerCallback;

/**
 * Wallpaper callback whose methods deliberately do nothing.
 */
class LauncherAnimationHelp$Callback extends IWallpaperManagerCallback.Stub {
	@Override
	public void onWallpaperChanged() {
	}

	public void onBlurWallpaperChanged() {
	}
}
