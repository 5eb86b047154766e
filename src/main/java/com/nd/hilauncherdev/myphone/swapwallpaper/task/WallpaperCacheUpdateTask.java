/*
 * Runs on a background executor once the load task has deleted old used-wallpaper rows from the
 * database. It deletes the files for those same entries, records when the trim happened, and
 * clears the one-shot "delete" flag both on the owner and in preferences.
 */
package com.nd.hilauncherdev.myphone.swapwallpaper.task;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * 批量更新壁纸缓存状态
 */
final class WallpaperCacheUpdateTask implements Runnable {

    final WallpaperLoadTask loadTask;
    private final Context context;
    private final List wallpapers;
    private final SharedPreferences preferences;

    WallpaperCacheUpdateTask(WallpaperLoadTask wallpaperLoadTask, Context context, List list, SharedPreferences sharedPreferences) {
        this.loadTask = wallpaperLoadTask;
        this.context = context;
        this.wallpapers = list;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void run() {
        SwapWallpaperManager.deleteWallpaperFiles(wallpapers);
        // The load task compares this timestamp against 60 000 ms, so a trim done now skips
        // trimming on loads in the next minute.
        loadTask.owner.preferenceStore.putLong("limit_cache_sp_time", System.currentTimeMillis());
        loadTask.owner.deleteOneKeyWallpaper = false;
        // The cleared flag is saved, so a later load forces a trim only if something sets the flag
        // to true again.
        preferences.edit().putBoolean("delete_one_key_wpaper", loadTask.owner.deleteOneKeyWallpaper).commit();
    }
}
