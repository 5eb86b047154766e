/*
 * Reacts to a wallpaper change using flags shared on LauncherReceiverRegistry with
 * WallpaperEditReceiver. The wallpaper helper is always reset. The first change after an edit
 * applies the rolling setting the edit stored and re-offsets the wallpaper, while later changes
 * only clear the crop image cache.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;
import com.nd.hilauncherdev.launcher.wallpaper.WallpaperConfig;

final class WallpaperChangedReceiver implements BroadcastReceiverListener {
    final LauncherReceiverRegistry manager;

    WallpaperChangedReceiver(LauncherReceiverRegistry manager) {
        this.manager = manager;
    }

    WallpaperChangedReceiver(LauncherReceiverRegistry manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Launcher launcher = AppContextHolder.getLauncher();
        if (launcher != null) {
            launcher.getWallpaperHelper().reset();
            // WallpaperEditReceiver clears wallpaperApplied, so this branch runs once per edit and
            // then sets the flag.
            if (!manager.wallpaperApplied) {
                WallpaperConfig.setRolling(context, manager.wallpaperRolling);
                launcher.workspace.updateWallpaperOffset();
                manager.wallpaperApplied = true;
            } else {
                CropImageActivity.clearCache(launcher);
            }
            // The animation filter is refreshed on every change while a launcher exists.
            LauncherAnimationHelp.refreshFilter();
        }
    }
}
