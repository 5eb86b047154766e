/*
 * Runs on the preview view's thread. It stores the chosen wallpaper on the preview, loads the
 * preview, and only then clears the preview's load-requested state through FloatPreviewView's
 * static helper.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperInfo2;

/**
 * 替换选择壁纸
 */
final class PreviewUpdateTask implements Runnable {
    final FloatPreviewListener listener;

    private final WallpaperInfo2 wallpaper;

    PreviewUpdateTask(FloatPreviewListener listener, WallpaperInfo2 wallpaper) {
        this.listener = listener;
        this.wallpaper = wallpaper;
    }

    public final void run() {
        this.listener.preview.wallpaperInfo = this.wallpaper;
        this.listener.preview.loadPreview();
        FloatPreviewView.clearLoadRequested(listener.preview);
    }
}
