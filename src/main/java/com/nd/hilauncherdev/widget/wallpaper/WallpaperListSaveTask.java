/*
 * Saves the given list as the local wallpaper list through WallpaperManager2, using the scroll
 * view's context. The list is held as passed and is saved only when the task runs.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import com.nd.hilauncherdev.myphone.swapwallpaper.manager.WallpaperManager2;

import java.util.List;

/**
 * 更新本地壁纸列表
 */
final class WallpaperListSaveTask implements Runnable {
    final FloatScrollView scrollView;
    
    private final List wallpapers;
    
    WallpaperListSaveTask(FloatScrollView scrollView, List wallpapers) {
    	this.scrollView = scrollView;
        this.wallpapers = wallpapers;
    }
    
	public final void run() {
		WallpaperManager2.saveLocalWallpapers(this.scrollView.getContext(), wallpapers);
	}
}
