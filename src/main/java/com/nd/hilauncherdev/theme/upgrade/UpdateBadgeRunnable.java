/*
 * Applies the badge drawn after a fresh server check to the theme tab view; UpdateCheckTask posts
 * it to the caller's Handler so setLocalThemeIcon runs on that handler's thread.
 */
package com.nd.hilauncherdev.theme.upgrade;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabView;

final class UpdateBadgeRunnable implements Runnable {
    final UpdateCheckTask task;
    private final ThemeShopV6FuncThemeTabView view;
    private final Drawable drawable;

    UpdateBadgeRunnable(UpdateCheckTask task, ThemeShopV6FuncThemeTabView view, Drawable drawable) {
        this.task = task;
        this.view = view;
        this.drawable = drawable;
    }

    public final void run() {
        this.view.setLocalThemeIcon(this.drawable);
    }
}
