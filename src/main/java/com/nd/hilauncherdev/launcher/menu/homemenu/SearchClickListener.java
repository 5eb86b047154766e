/*
 * Hides the home menu on a tap on the search bar, then posts SearchLaunchRunnable on the menu
 * itself to run 165 ms after hide() returns.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;

/**
 * 搜索栏点击监听器
 */
final class SearchClickListener implements View.OnClickListener {
    // 关联的首屏菜单
    final LauncherHomeMenu menu;

    /**
     * 构造函数
     *
     * @param menu 关联的首屏菜单
     */
    SearchClickListener(LauncherHomeMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        menu.hide();
        menu.postDelayed(new SearchLaunchRunnable(this),
                165L);
    }

}
