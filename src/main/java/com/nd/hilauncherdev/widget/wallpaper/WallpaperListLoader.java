/*
 * Fetches the wallpaper list from SwapWallpaperManager and filters it against the launcher's saved
 * current and previous wallpaper paths. It then posts the result to the scroll view through a
 * WallpaperListUpdater, which hands it to FloatScrollView.setWallpapers. Because the update goes
 * through View.post, it runs on the view's UI thread even when run() executes elsewhere.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperInfo2;
import com.nd.hilauncherdev.myphone.swapwallpaper.task.SwapWallpaperManager;

import java.util.Iterator;
import java.util.List;

final class WallpaperListLoader implements Runnable {
    
    final FloatScrollView scrollView;
    
    WallpaperListLoader (FloatScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public final void run() {
        SwapWallpaperManager manager = scrollView.wallpaperManager;
        List wallpapers = SwapWallpaperManager.getWallpapers();
        LauncherSettings.getInstance();
        String preWallPaper = LauncherSettings.getPreWallpaperPath();
        String curWallPaper = LauncherSettings.getCurWallpaperPath();
        
        // A null list skips filtering but is still posted, so setWallpapers can receive null.
        if (wallpapers != null) {
            Iterator iterator = wallpapers.iterator();
            while (iterator.hasNext()) {
                WallpaperInfo2 wallpaper = (WallpaperInfo2)iterator.next();
                if (wallpaper != null) {
                    // 去掉默认壁纸和当前壁纸
                    if (!StringUtils.isEmpty(wallpaper.path) && wallpaper.path.contains("default_wallpaper")
                            || !StringUtils.isEmpty(curWallPaper) && curWallPaper.equals(wallpaper.path)) {
                        // Removing through the iterator avoids ConcurrentModificationException.
                        // The continue skips the previous-path check for an entry that is already
                        // removed.
                        iterator.remove();
                        continue;
                    }
                    if (!StringUtils.isEmpty(preWallPaper) && preWallPaper.equals(wallpaper.path)) {
                        iterator.remove();
                    }
                }
            }
        }
        
        scrollView.post(new WallpaperListUpdater(this, wallpapers));
    }
}
