/*
 * Runnable that calls WallpaperWidget1x1's static refreshAll.
 */
package com.nd.hilauncherdev.widget.wallpaper;

final class WidgetResetTask implements Runnable {
    public final void run() {
        WallpaperWidget1x1.refreshAll();
    }
}
