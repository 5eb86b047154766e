/*
 * Runnable posted by WallpaperListLoader that delivers the filtered list to
 * FloatScrollView.setWallpapers for the loader's scroll view.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import java.util.List;

final class WallpaperListUpdater implements Runnable {
    
    final WallpaperListLoader loader;
    private final List wallpapers;
    
    WallpaperListUpdater (WallpaperListLoader loader, List wallpapers) {
        this.loader = loader;
        this.wallpapers = wallpapers;
    }

    public final void run() {
        FloatScrollView.setWallpapers(loader.scrollView, wallpapers);
    }

    
}
