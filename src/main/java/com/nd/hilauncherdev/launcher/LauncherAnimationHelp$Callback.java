/*
 * Implements the wallpaper manager callback binder stub with empty handlers, so every wallpaper,
 * blur or color change notification is ignored.
 */
package com.nd.hilauncherdev.launcher;

import android.app.IWallpaperManagerCallback;
import android.app.WallpaperColors;

class LauncherAnimationHelp$Callback extends IWallpaperManagerCallback.Stub {
	@Override
	public void onWallpaperChanged() {
	}

	public void onBlurWallpaperChanged() {
	}

	@Override
	public void onWallpaperColorsChanged(WallpaperColors colors, int which, int userId) {
	}
}
