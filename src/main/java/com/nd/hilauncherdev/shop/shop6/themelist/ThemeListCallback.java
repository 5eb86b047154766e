package com.nd.hilauncherdev.shop.shop6.themelist;

/**
 * The screen that owns a theme list; the list's adapters hand it back to their click listeners.
 */
public interface ThemeListCallback {
}
