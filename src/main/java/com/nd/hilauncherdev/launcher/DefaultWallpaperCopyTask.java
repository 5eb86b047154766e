/*
 * Copies one bundled raw image resource into two files, default_wallpaper.jpg under the
 * DeviceUtils storage directory and default_wallpaper_bd.jpg under
 * WallpaperConstants.wallpaperDir, creating each directory when it is missing.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.myphone.swapwallpaper.config.WallpaperConstants;

import java.io.File;

final class DefaultWallpaperCopyTask implements Runnable {
    final Launcher launcher;
    DefaultWallpaperCopyTask(Launcher pLauncher) {
       launcher = pLauncher;
    }
    @Override
    public final void run() {
        try {
            File wallpaperDir = new File(DeviceUtils.getStorageDirectory());
            // The result of mkdirs is not checked, so a failed create only shows up as an
            // exception from the save that follows.
            if (!wallpaperDir.exists()) {
                wallpaperDir.mkdirs();
            }
            DrawableUtils.saveImageStream(
                    launcher.getResources().openRawResource(R.drawable.upgrade_dialog_btn_close),
                    wallpaperDir.getAbsolutePath() + "/default_wallpaper.jpg");
            File bdWallpaperDir = new File(WallpaperConstants.wallpaperDir);
            if (!bdWallpaperDir.exists()) {
                bdWallpaperDir.mkdirs();
            }

            // A new stream is opened here because the first one was already handed to the earlier
            // save.
            DrawableUtils.saveImageStream(
                    launcher.getResources().openRawResource(R.drawable.upgrade_dialog_btn_close),
                    bdWallpaperDir.getAbsolutePath() + "/default_wallpaper_bd.jpg");
        } catch (Exception e) {
            // An exception from the first copy skips the second one, and errors are only printed,
            // never rethrown.
            e.printStackTrace();
        }

    }
}
