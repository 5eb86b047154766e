/*
 * Reacts to a desktop wallpaper change broadcast. It stops the widget's circle animation, records
 * the new path as current in LauncherPrefs while moving the old current path to previous, and
 * shows the floating panel unless a refresh happened less than five seconds before.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 接收桌面壁纸改变广播
 */
final class WallpaperChangedReceiver extends BroadcastReceiver {
    final WallpaperWidget1x1 widget;

    WallpaperChangedReceiver(WallpaperWidget1x1 widgetView) {
        this.widget = widgetView;
    }

    public final void onReceive(Context context, Intent intent) {
        // 更换壁纸停止动画
        if (widget.circleView != null) {
            widget.circleView.clearAnimation();
            widget.setEnabled(true);
        }
        
        String extra_path = intent.getStringExtra("extra_path");
        // Empty paths and default wallpapers leave the stored paths and the panel untouched; the
        // animation has already been stopped above for them too.
        if (StringUtils.isEmpty(extra_path) || extra_path.contains("default_wallpaper"))
        	return;

        LauncherPrefs.getInstance();
    	String curPath = LauncherPrefs.getCurWallpaperPath();
    	// A repeated broadcast with the same path keeps both stored paths as they are. Otherwise,
    	// for example, current "/a" and new "/b" give previous "/a" and current "/b".
    	if (StringUtils.isEmpty(curPath) || !curPath.equals(extra_path)) {
    		LauncherPrefs.setPreWallpaperPath(StringUtils.isEmpty(curPath) ? "" : curPath);
    		LauncherPrefs.setCurWallpaperPath(extra_path);
    	}
    	
    	long last = WallpaperWidget1x1.lastRefreshTime;
    	long now = System.currentTimeMillis();
    	// Debounce: with lastRefreshTime 10000 and now 13000 the gap is 3000 ms, so the panel is
    	// skipped. A value of 0 means no refresh has been stamped yet.
    	if (last > 0 && now - last < 5000)
    		return;
    	WallpaperWidget1x1.showFloatingPanel(false);
    }
}
