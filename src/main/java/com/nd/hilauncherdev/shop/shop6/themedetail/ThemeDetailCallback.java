package com.nd.hilauncherdev.shop.shop6.themedetail;

/**
 * The detail screen that a detail page's main scroll view belongs to.
 */
public interface ThemeDetailCallback {
}
