/*
 * Carries a badge drawable built on a worker thread to a module tab view; ModuleCountTask posts it
 * to its Handler, so setBadge runs on that handler's thread.
 */
package com.nd.hilauncherdev.theme.upgrade;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.shop.shop6.thememodule.ThemeShopV6ModuleTabLazyView;

final class ModuleBadgeRunnable implements Runnable {
    final ModuleCountTask task;
    private final ThemeShopV6ModuleTabLazyView view;
    private final Drawable drawable;

    ModuleBadgeRunnable(ModuleCountTask task, ThemeShopV6ModuleTabLazyView view, Drawable drawable) {
        this.task = task;
        this.view = view;
        this.drawable = drawable;
    }

    public final void run() {
        this.view.setBadge(this.drawable);
    }
}
