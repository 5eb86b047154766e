/*
 * Runs WallpaperManager.suggestDesiredDimensions off the calling thread, using the scroller's
 * desiredWidth and desiredHeight as they stand when run() executes, and logs the pair.
 */
package com.nd.hilauncherdev.launcher.support;

import android.app.WallpaperManager;
import android.content.Context;
import android.util.Log;

final class WallpaperSizeThread extends Thread {
    final WallpaperScroller owner;
    private final Context context;

    WallpaperSizeThread(WallpaperScroller wallpaperscroller, String threadName, Context context1)
    {
        super(threadName);
        owner = wallpaperscroller;
        context = context1;
    }

    @Override
    public final void run()
    {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        // Values are read from the owner at run time, not copied when the thread is built.
        wm.suggestDesiredDimensions(owner.desiredWidth, owner.desiredHeight);
        Log.e("mWallpaperWidth : mWallpaperHeight", (new StringBuilder(String.valueOf(owner.desiredWidth))).append(":").append(owner.desiredHeight).toString());
    }
}
