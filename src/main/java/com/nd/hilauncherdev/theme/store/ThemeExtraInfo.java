/*
 * Holds a theme's wallpaper name, path and flags, which start empty and false.
 */
package com.nd.hilauncherdev.theme.store;

import com.nd.hilauncherdev.theme.dao.BaseThemeItem;

public final class ThemeExtraInfo extends BaseThemeItem {

    public String wallpaperName = "";

    public boolean hasWallpaper = false;
    public String wallpaperPath = "";
    public boolean wallpaperEnabled = false;

}
