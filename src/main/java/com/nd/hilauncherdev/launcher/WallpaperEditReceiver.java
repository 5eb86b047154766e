/*
 * Records a wallpaper edit in the registry flags that WallpaperChangedReceiver reads. For a live
 * wallpaper, the rolling setting and wallpaper offset are applied at once. The launcher is
 * refreshed 300 ms later.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;
import com.nd.hilauncherdev.launcher.wallpaper.WallpaperConfig;

final class WallpaperEditReceiver implements BroadcastReceiverListener {
    final LauncherReceiverRegistry manager;

    WallpaperEditReceiver(LauncherReceiverRegistry manager) {
        this.manager = manager;
    }

    WallpaperEditReceiver(LauncherReceiverRegistry manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Cleared before the launcher check, so the next wallpaper change applies the rolling
        // setting even when no launcher is running now.
        manager.wallpaperApplied = false;
        Launcher launcher = AppContextHolder.getLauncher();
        if (launcher != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Without the extra, rolling defaults to true; without any extras, the stored
                // value stays as it was.
                manager.wallpaperRolling = extras.getBoolean("isWallpaperRolling", true);
                if (extras.getBoolean("isLiveWallpaper", false)) {
                    WallpaperConfig.setRolling(context, manager.wallpaperRolling);
                    launcher.workspace.updateWallpaperOffset();
                }
                launcher.delayRefresh(300);
            }
        }
    }
}
