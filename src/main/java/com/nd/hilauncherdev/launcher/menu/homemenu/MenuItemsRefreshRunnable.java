/*
 * Redraws the six option items of a MenuItemsLayout, and shows the layout's badge when its
 * badgeVisible flag is set.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;

/**
 * 刷新所有选项的任务
 */
final class MenuItemsRefreshRunnable implements Runnable {
    // 关联的选项布局
    final MenuItemsLayout layout;

    /**
     * 构造函数
     *
     * @param layout 关联的菜单选项布局
     */
    MenuItemsRefreshRunnable(MenuItemsLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.themeItem.invalidate();
        layout.personalItem.invalidate();
        layout.faqItem.invalidate();
        layout.homeSettingsItem.invalidate();
        layout.wallpaperItem.invalidate();
        layout.effectItem.invalidate();

        // The badge is only ever made visible here. A false flag leaves the badge's current
        // visibility as it is.
        if(layout.badgeVisible) {
            layout.badgeView.setVisibility(View.VISIBLE);
        }
    }

}
