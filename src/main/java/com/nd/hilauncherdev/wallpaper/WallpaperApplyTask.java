/*
 * Background job that WallpaperChangeService queues for command 2. It applies the wallpaper at
 * path through LiveWallpaperUtils and clears the crop activity's cache. It then broadcasts
 * FINISH_CHANGE, all through the LauncherConfig context.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Intent;

import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.kitset.util.LiveWallpaperUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;

final class WallpaperApplyTask implements Runnable {
	final WallpaperChangeService service;
	private final String path;

	WallpaperApplyTask(WallpaperChangeService changeservice, String path) {
		this.service = changeservice;
		this.path = path;
	}

	public final void run() {
		LiveWallpaperUtils.applyWallpaper(LauncherConfig.getContext(), this.path);
		CropImageActivity.clearCache(LauncherConfig.getContext());
		Intent intent = new Intent("com.nd.hilauncherdev.wallpaper.WallpaperChangeService.FINISH_CHANGE");
		LauncherConfig.getContext().sendBroadcast(intent);
	}
}
