/*
 * WallpaperListLoadTask posts this onto the scroll view's thread. It hands the filtered wallpaper
 * list to FloatScrollView's static updater for that view.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import java.util.List;

/**
 * 更新壁纸列表
 */
final class ListUpdateTask implements Runnable {
    final WallpaperListLoadTask owner;
    private final List wallpapers;

    ListUpdateTask(WallpaperListLoadTask owner, List wallpapers) {
        this.owner = owner;
        this.wallpapers = wallpapers;
    }

    public final void run() {
        FloatScrollView.updateWallpaperList(this.owner.scrollView, this.wallpapers);
    }
}
