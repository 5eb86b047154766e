package com.nd.hilauncherdev.shop.shop6.themelist;

/**
 * Who a theme store tells that a page of themes has been shown.
 */
interface ThemeStoreListener {
}
