/*
 * Single-method callback that receives the wallpaper picked by a load.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperInfo2;

/**
 * 选择壁纸
 */
interface WallpaperLoadCallback {
    void onWallpaperSelected(WallpaperInfo2 wallpaper);
}
