package com.nd.hilauncherdev.theme.store;

/**
 * Extra wallpaper state kept beside the base theme data; all fields are public and have non-null
 * defaults.
 */
public final class ThemeExtraInfo extends ThemeBaseInfo {

    public String wallpaperName = "";

    public boolean hasWallpaper = false;
    public String wallpaperPath = "";
    public boolean wallpaperEnabled = false;

}
