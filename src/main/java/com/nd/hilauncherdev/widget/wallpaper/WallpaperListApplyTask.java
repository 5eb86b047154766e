/*
 * Runnable that passes its wallpaper list and the scroll view's context to the static
 * SwapWallpaperManager.refreshWallpapers, so the refresh happens wherever this task is executed.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import com.nd.hilauncherdev.myphone.swapwallpaper.task.SwapWallpaperManager;

import java.util.List;

final class WallpaperListApplyTask implements Runnable {
	
	final FloatScrollView scrollView;
	private final List wallpapers;
	
	WallpaperListApplyTask (FloatScrollView scrollView, List wallpapers) {
		this.scrollView = scrollView;
		this.wallpapers = wallpapers;
	}

	public final void run() {
		SwapWallpaperManager manager = scrollView.wallpaperManager;
		SwapWallpaperManager.refreshWallpapers(scrollView.getContext(), wallpapers);
	}

}
