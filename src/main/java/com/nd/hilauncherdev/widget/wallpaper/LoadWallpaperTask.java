/*
 * Background job that asks the swap-wallpaper manager for a wallpaper and reports it to the
 * loader's listener.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;

import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperInfo2;
import com.nd.hilauncherdev.myphone.swapwallpaper.task.SwapWallpaperManager;

/**
 * 动态加载
 */
final class LoadWallpaperTask implements Runnable {
    final WallpaperApplier loader;

    private final SwapWallpaperManager wallpaperManager;

    private final Context context;

    LoadWallpaperTask(WallpaperApplier loader, SwapWallpaperManager wallpaperManager, Context context) {
        this.loader = loader;
        this.wallpaperManager = wallpaperManager;
        this.context = context;
    }

    public final void run() {
        // The listener is called on whatever thread runs this task, so listeners that touch views
        // must repost, as FloatPreviewListener does.
        WallpaperInfo2 wallpaperInfo2 = wallpaperManager.loadWallpaper(context);
        // With no listener the loaded wallpaper is dropped, and a null result is passed on
        // unchanged.
        if (loader.listener != null)
            loader.listener.onWallpaperSelected(wallpaperInfo2);
    }
}
