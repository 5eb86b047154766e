/*
 * Reacts to a broadcast carrying a new wallpaper path. It first stops the widget's animation and
 * re-enables the widget. A non-empty path without "default_wallpaper" is saved as the mobile
 * wallpaper, with the previous value kept as the old wallpaper. It then refreshes the widget
 * unless a tap set lastRefreshTime less than 5 s earlier.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.StringUtils;

final class WallpaperPathReceiver extends BroadcastReceiver {
    final WallpaperWidget1x1 widget;

    WallpaperPathReceiver(WallpaperWidget1x1 widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context,
                                Intent intent) {
        // The widget is re-enabled only when an animated view exists, and this runs even when the
        // path is later ignored.
        if (this.widget.animatedView != null) {
            this.widget.animatedView.clearAnimation();
            this.widget.setEnabled(true);
        }
        String str = intent.getStringExtra("extra_path");
        if ((!StringUtils.isEmpty(str)) && (!str.contains("default_wallpaper"))) {
            LauncherSettings.getInstance();

            String currentMobileWallPaper = LauncherSettings.getMobileWallpaper();
            // Settings are written only when the path changed. An empty current value is stored as
            // "" for the old wallpaper, so a null is never saved.
            if ((StringUtils.isEmpty(currentMobileWallPaper)) || (!currentMobileWallPaper.equals(str))) {
                String oldMobileWallPaper = currentMobileWallPaper;
                if (StringUtils.isEmpty(currentMobileWallPaper))
                    oldMobileWallPaper = "";
                LauncherSettings.setOldMobileWallpaper(oldMobileWallPaper);
                LauncherSettings.setMobileWallpaper(str);
            }
            long preRefreshTime = WallpaperWidget1x1.lastRefreshTime;
            long currentTime = System.currentTimeMillis();
            // Example: a tap at time t and a broadcast at t + 3000 skip the refresh, which is left
            // to the click listener's delayed runnable; at t + 5000 or with no tap recorded (0) it
            // refreshes.
            if ((preRefreshTime <= 0L) || (currentTime - preRefreshTime >= 5000L))
                WallpaperWidget1x1.refreshWallpaper(false);
        }
    }
}
