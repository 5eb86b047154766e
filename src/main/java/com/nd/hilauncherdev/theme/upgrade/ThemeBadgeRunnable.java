/*
 * Carries a badge drawable to the theme tab view; ThemeCountTask posts it to its Handler so
 * setLocalThemeIcon runs on that handler's thread, not the worker that drew it.
 */
package com.nd.hilauncherdev.theme.upgrade;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabView;

final class ThemeBadgeRunnable implements Runnable {
    final ThemeCountTask task;
    private final ThemeShopV6FuncThemeTabView view;
    private final Drawable drawable;

    ThemeBadgeRunnable(ThemeCountTask task, ThemeShopV6FuncThemeTabView view, Drawable drawable) {
        this.task = task;
        this.view = view;
        this.drawable = drawable;
    }

    public final void run() {
        this.view.setLocalThemeIcon(this.drawable);
    }
}
