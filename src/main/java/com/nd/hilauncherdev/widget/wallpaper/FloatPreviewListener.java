/*
 * Receives the wallpaper picked by a load and posts a PreviewUpdateTask to the preview view, so
 * the update runs on that view's thread rather than the caller's.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperInfo2;

/**
 * 壁纸变化回调
 */
final class FloatPreviewListener implements WallpaperLoadCallback {
    final FloatPreviewView preview;

    FloatPreviewListener(FloatPreviewView preview) {
        this.preview = preview;
    }

    @Override
    public final void onWallpaperSelected(WallpaperInfo2 wallpaper) {
        preview.post(new PreviewUpdateTask(this, wallpaper));
    }
}
