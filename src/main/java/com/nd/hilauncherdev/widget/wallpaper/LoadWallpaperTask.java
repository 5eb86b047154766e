package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;

import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperInfo2;
import com.nd.hilauncherdev.myphone.swapwallpaper.manager.WallpaperManager2;

/**
 * 动态加载
 */
final class LoadWallpaperTask implements Runnable {
    final WallpaperLoader loader;

    private final WallpaperManager2 wallpaperManager;

    private final Context context;

    LoadWallpaperTask(WallpaperLoader loader, WallpaperManager2 wallpaperManager, Context context) {
        this.loader = loader;
        this.wallpaperManager = wallpaperManager;
        this.context = context;
    }

    /**
     * Runs on a background executor; the callback is read at run time, so it sees the latest one
     * set on the loader.
     */
    public final void run() {
        WallpaperInfo2 wallpaperInfo2 = wallpaperManager.loadWallpaper(context);
        if (loader.callback != null)
            loader.callback.onWallpaperSelected(wallpaperInfo2);
    }
}
