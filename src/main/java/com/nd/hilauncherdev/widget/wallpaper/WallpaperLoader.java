/*
 * Starts a wallpaper load. It keeps the callback, initializes the manager on the caller's thread,
 * then runs a LoadWallpaperTask on a cached background executor.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.myphone.swapwallpaper.manager.WallpaperManager2;

/**
 * 加载列表壁纸
 */
final class WallpaperLoader {
    WallpaperLoadCallback callback;

    private WallpaperLoader() {
    }

    public final void load(Context context, WallpaperManager2 wallpaperManager, WallpaperLoadCallback callback) {
        // A null manager or callback makes the call do nothing, and any earlier callback stays in
        // place.
        if (wallpaperManager == null || callback == null)
            return;
        this.callback = callback;
        wallpaperManager.init(context);
        BackgroundExecutors.runCached(new LoadWallpaperTask(this, wallpaperManager, context));
    }

}
