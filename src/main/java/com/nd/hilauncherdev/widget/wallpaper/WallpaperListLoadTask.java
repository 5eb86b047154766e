/*
 * Loads the local wallpaper list and drops entries that are default wallpapers or match the
 * current or previous path stored in LauncherPrefs. It then posts the result to the scroll view
 * through ListUpdateTask. WallpaperChangedReceiver writes those two stored paths.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperInfo2;
import com.nd.hilauncherdev.myphone.swapwallpaper.manager.WallpaperManager2;

import java.util.Iterator;
import java.util.List;

/**
 * 读取壁纸列表
 */
final class WallpaperListLoadTask implements Runnable {
    final FloatScrollView scrollView;

    WallpaperListLoadTask(FloatScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public final void run() {
        List wallpapers = WallpaperManager2.getLocalWallpapers();
        LauncherPrefs.getInstance();
        String prePath = LauncherPrefs.getPreWallpaperPath();
        String curPath = LauncherPrefs.getCurWallpaperPath();
        // Removal goes through the iterator, so the returned list must support remove. Null
        // entries are skipped but stay in the list.
        Iterator iterator = wallpapers.iterator();
        while (iterator.hasNext()) {
            WallpaperInfo2 wallpaper = (WallpaperInfo2) iterator.next();
            if (wallpaper == null)
                continue;
            // Paths are compared from the stored path's side, so an entry without a path is
            // simply kept.
            if ((!StringUtils.isEmpty(wallpaper.path) && wallpaper.path.contains("default_wallpaper"))
                	|| (!StringUtils.isEmpty(curPath) && curPath.equals(wallpaper.path))) {
                // Example: current "/a.jpg", previous "/b.jpg" and list [/a.jpg, /b.jpg, /c.jpg,
                // /x/default_wallpaper_1] leave [/c.jpg]. An empty current or previous path turns
                // that test off.
                iterator.remove();
            } else if (!StringUtils.isEmpty(prePath) && prePath.equals(wallpaper.path)) {
            	iterator.remove();
            }
		}
        // Posting moves the list update onto the scroll view's thread.
        scrollView.post(new ListUpdateTask(this, wallpapers));
    }
}
