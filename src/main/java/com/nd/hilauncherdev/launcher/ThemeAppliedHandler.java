/*
 * Updates the launcher after a theme has been applied. Unless the intent marks a scene apply, it
 * sets the theme wallpaper and, by default, turns wallpaper rolling back on and clears the crop
 * cache. In every case it empties the theme resource cache, recalculates wallpaper offsets, resets
 * and reloads bubbles, and schedules a launcher refresh with a delay of 500.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastHandler;
import com.nd.hilauncherdev.launcher.wallpaper.WallpaperConfig;
import com.nd.hilauncherdev.theme.apply.ThemeResourceCache;

final class ThemeAppliedHandler implements BroadcastHandler {
    final LauncherBroadcastManager manager;

    ThemeAppliedHandler(LauncherBroadcastManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Launcher launcher = AppContextHolder.getLauncher();
            if (launcher != null) {
                if (!intent.getBooleanExtra("applyScene", false)) {
                    launcher.applyThemeWallpaper();
                    // "changeRolling" defaults to true, so only an explicit false keeps the
                    // current rolling setting and crop cache.
                    if (intent.getBooleanExtra("changeRolling", true)) {
                        WallpaperConfig.setRolling(context, true);
                        CropImageActivity.clearCache(launcher);
                    }
                }
                ThemeResourceCache.getInstance().clear();
                launcher.getWorkspace().updateWallpaperOffset();
                BubbleManager.reset();
                BubbleManager.reload();
                launcher.refreshDelayed(500);
            }
        }
    }
}
