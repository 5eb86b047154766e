/*
 * Counts update entries for the installed themes and draws the count as a badge. It then posts a
 * ThemeBadgeRunnable through the Handler to show the badge on the theme tab. showThemeBadge
 * submits it to a cached executor.
 */
package com.nd.hilauncherdev.theme.upgrade;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabView;

final class ThemeCountTask implements Runnable {
    final ThemeUpgradeHelper helper;
    private final Handler handler;
    private final ThemeShopV6FuncThemeTabView view;

    ThemeCountTask(ThemeUpgradeHelper helper, Handler handler, ThemeShopV6FuncThemeTabView view) {
        this.helper = helper;
        this.handler = handler;
        this.view = view;
    }

    public final void run() {
        // Uses only the cached update map; no server request is made here.
        int countUpdate = helper.countUpdates();
        Drawable badgeDrawable = ThemeUpgradeHelper.createBadgeDrawable(AppContextHolder.getContext(), countUpdate);
        this.handler.post(new ThemeBadgeRunnable(this, this.view, badgeDrawable));
    }
}
