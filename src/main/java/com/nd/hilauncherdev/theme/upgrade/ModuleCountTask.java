/*
 * Counts pending updates for one module's themes and draws the count as a badge. It then posts a
 * ModuleBadgeRunnable through the Handler to apply the badge to the module tab. showModuleBadge
 * submits it to a cached executor, so the counting stays off the handler's thread.
 */
package com.nd.hilauncherdev.theme.upgrade;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.shop.shop6.thememodule.ThemeShopV6ModuleTabLazyView;

final class ModuleCountTask implements Runnable {
    final ThemeUpgradeHelper helper;
    private final String themeKey;
    private final Handler handler;
    private final ThemeShopV6ModuleTabLazyView view;

    ModuleCountTask(ThemeUpgradeHelper helper, String themeKey, Handler handler, ThemeShopV6ModuleTabLazyView view) {
        this.helper = helper;
        this.themeKey = themeKey;
        this.handler = handler;
        this.view = view;
    }

    public final void run() {
        int countUpdate = helper.countModuleUpdates(this.themeKey);
        // A zero count gives a null drawable, which is still posted.
        Drawable badgeDrawable = ThemeUpgradeHelper.createBadgeDrawable(AppContextHolder.getContext(), countUpdate);
        handler.post(new ModuleBadgeRunnable(this, this.view, badgeDrawable));
    }
}
