/*
 * Runnable that sets the wallpaper from the stored file path, clears the crop screen's cache, and
 * then broadcasts the FINISH_CHANGE action to tell listeners the change is done.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Intent;

import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;

final class ApplyWallpaperRunnable implements Runnable {

    final WallpaperChangeService service;
    private final String path;

    ApplyWallpaperRunnable(WallpaperChangeService service, String path) {
        this.service = service;
        this.path = path;
    }

    @Override
    public final void run() {
        DownloadUtil.setWallpaper(LauncherContextHolder.getContext(), this.path);
        CropImageActivity.clearCache(LauncherContextHolder.getContext());

        // The broadcast is sent only after both steps above have returned, within the same run.
        final Intent intent = new Intent("com.nd.hilauncherdev.wallpaper.WallpaperChangeService.FINISH_CHANGE");
        LauncherContextHolder.getContext().sendBroadcast(intent);
    }

}
