package com.nd.hilauncherdev.kitset.util;

/**
 * Wallpaper helpers under another name (see {@link DownloadUtil#setWallpaper}).
 */
public class WallpaperUtils extends DownloadUtil {
}
